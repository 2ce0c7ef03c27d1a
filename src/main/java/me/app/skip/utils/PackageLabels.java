package me.app.skip.utils;

import android.content.Context;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;

/** Labels of installed apps. */
public class PackageLabels {

    /** The installed version name, or null. */
    public static String getVersion(Context context, String pkg) {
        return PackageUtils.getVersionName(context, pkg);
    }
}
