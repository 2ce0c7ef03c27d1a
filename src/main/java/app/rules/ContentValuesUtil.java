/*
 * Thin wrappers that put a typed int, long or String value into a ContentValues row under the
 * given column name.
 */
package app.rules;

import android.content.ContentValues;

/** Puts values into a row. */
public class ContentValuesUtil {

    public static void putInt(ContentValues values, String column, int value) {
        values.put(column, value);
    }

    public static void putLong(ContentValues values, String column, long value) {
        values.put(column, value);
    }

    public static void putString(ContentValues values, String column, String value) {
        values.put(column, value);
    }
}
