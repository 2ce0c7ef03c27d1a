/*
 * Static get and put calls over the SharedPreferences that AppPrefs returns for AA.getContext(),
 * looked up anew on each call. Writes use apply(), so a read right after a put already sees the
 * new value while the disk write happens later.
 */
package prefs;

import android.content.SharedPreferences;

import com.lorrivex.sunflower.none.ui.AA;

import app.common.AppPrefs;

/** The app's settings ("app_sp"). */
public class PrefStore {

    private static SharedPreferences prefs() {
        return AppPrefs.getPrefs(AA.getContext());
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /**
     * Stores an int, so read it back with getInt. Reading the same key with getLong makes
     * SharedPreferences throw ClassCastException.
     */
    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        // Goes through putLong, so both long writers store the same type.
        putLong(key, value);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        // After this, each getter returns the default it is given.
        prefs().edit().remove(key).apply();
    }
}
