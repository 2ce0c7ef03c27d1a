package config;

import prefs.PrefStore;

/**
 * Where the app's server is (the setting "api_base_url", for example http://host:port/api/) and
 * how the hook engine's tables are named.
 */
public class AppConfig {

    /** The suffix of the hook engine's table names: the rule schema they hold. */
    public static String getSuffix() {
        return "_" + app.rules.DbVersion.version;
    }

    /** Whether a switch that was never set counts as on. */
    public static boolean isDefaultEnabled() {
        return false;
    }

    public static String getBaseUrl() {
        return PrefStore.getString("api_base_url", "");
    }

    /** Where the latest version is described (the setting "update_url"). */
    public static String getUpdateUrl() {
        return PrefStore.getString("update_url", "");
    }
}
