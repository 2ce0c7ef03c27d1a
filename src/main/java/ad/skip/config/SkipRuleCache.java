package ad.skip.config;

import cache.RuleCache;
import me.app.skip.model.PackageTasks;

/** Keeps a package's loaded skip tasks in the rule cache. */
public class SkipRuleCache {

    public static void cacheTasks(PackageTasks tasks, RuleCache cache, String pkg) {
        cache.put(pkg, tasks);
    }
}
