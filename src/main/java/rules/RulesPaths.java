package rules;

import android.content.Context;

import java.io.File;

import app.common.Md5Util;

/** Where rule archives are packed and unpacked, and the password they are packed with. */
public class RulesPaths {

    public static File getTempDir(Context context) {
        return new File(context.getCacheDir(), "rules_temp");
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "rules_cache");
    }

    /** The one password of every rules zip the app writes and reads. */
    public static String getPassword(Context context) {
        return Md5Util.md5(context.getPackageName());
    }
}
