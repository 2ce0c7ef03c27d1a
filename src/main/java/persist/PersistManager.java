/*
 * Keeps a set of package names in one setting, stored as a ';'-joined string. There is no cached
 * copy: each add or remove reads the whole set, changes it and writes all of it back.
 */
package persist;

import java.util.HashSet;
import java.util.Set;

import prefs.PrefStore;

/** The packages whose file replacements are kept (the setting "persist_packages", ';' between). */
public class PersistManager {
    private static final PersistManager INSTANCE = new PersistManager();

    public static PersistManager getInstance() {
        return INSTANCE;
    }

    public Set<String> getPersisted() {
        Set<String> packages = new HashSet<>();
        // Empty pieces are skipped, so an empty setting gives an empty set, and ";a;;b" gives {a,
        // b}.
        for (String pkg : PrefStore.getString("persist_packages", "").split(";")) {
            if (!pkg.isEmpty()) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    public void addPersist(String pkg) {
        Set<String> packages = getPersisted();
        // Adding a package already in the set changes nothing. The written order follows the
        // HashSet, not the order of the adds.
        packages.add(pkg);
        PrefStore.putString("persist_packages", String.join(";", packages));
    }

    public void removePersist(String pkg) {
        Set<String> packages = getPersisted();
        packages.remove(pkg);
        PrefStore.putString("persist_packages", String.join(";", packages));
    }
}
