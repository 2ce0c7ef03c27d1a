package app.storage;

import android.content.Context;

/** Names the hook engine's tables: a base name ("rules", "replaces") and the rule schema suffix. */
public class TableNameResolver {

    public static String resolve(Context context, String base, String suffix) {
        return base + suffix;
    }
}
