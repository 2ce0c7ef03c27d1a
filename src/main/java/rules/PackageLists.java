package rules;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/** Packages that rules are never imported for: this app and the system's own. */
public class PackageLists {
    public static final Collection<String> excludedPackages = new HashSet<>(Arrays.asList(
            "me.app.xp.ad.hammer", "android", "com.android.systemui", "com.android.settings"));
}
