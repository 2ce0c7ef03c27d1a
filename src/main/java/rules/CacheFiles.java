package rules;

import android.content.Context;

import java.io.File;

/** Files of the app's own cache. */
public class CacheFiles {

    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
