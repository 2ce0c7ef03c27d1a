package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.app.skip.model.PackageTasks;

/** The skip tasks that were loaded, by package. */
public class RuleCache {
    private static final RuleCache INSTANCE = new RuleCache();
    private final Map<String, PackageTasks> tasks = new ConcurrentHashMap<>();

    public static RuleCache getInstance() {
        return INSTANCE;
    }

    public void put(String pkg, PackageTasks packageTasks) {
        tasks.put(pkg, packageTasks);
    }

    public PackageTasks get(String pkg) {
        return tasks.get(pkg);
    }

    /** Forgets every package, so they are read again. */
    public void refresh() {
        tasks.clear();
    }
}
