package config;

import prefs.PrefStore;

/** Where the app's server is: the setting "api_base_url" (for example http://host:port/api/). */
public class AppConfig {

    public static String getBaseUrl() {
        return PrefStore.getString("api_base_url", "");
    }
}
