/*
 * Process-wide cache of app labels by package, filled lazily from the PackageManager that init
 * supplies.
 */
package cache;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The names of installed apps, read once each. */
public class AppCache {
    private static final AppCache INSTANCE = new AppCache();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private PackageManager pm;

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A null context leaves any earlier PackageManager in place.
        if (context != null) {
            pm = context.getPackageManager();
        }
    }

    /** The app's name, or null when it is not installed. */
    public String getName(String pkg) {
        String name = names.get(pkg);
        // Only labels that are found get cached. A package that is not installed is looked up
        // again on every call, and before init only cached names come back.
        if (name == null && pm != null) {
            try {
                name = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
                names.put(pkg, name);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return name;
    }

    public void clear() {
        names.clear();
    }
}
