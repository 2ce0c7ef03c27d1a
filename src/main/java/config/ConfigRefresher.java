package config;

import cache.RuleCache;

/** Makes the skip service read its rules again after they changed. */
public class ConfigRefresher {

    public static void refresh() {
        RuleCache.getInstance().refresh();
    }
}
