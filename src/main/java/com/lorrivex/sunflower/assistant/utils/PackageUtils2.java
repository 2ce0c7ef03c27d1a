package com.lorrivex.sunflower.assistant.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrivex.sunflower.none.ui.AA;

/** Names and versions of installed apps. */
public class PackageUtils2 {

    /** The label of an installed app, or null. */
    public static String getAppName(String pkg) {
        try {
            PackageManager pm = AA.getContext().getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    /** The version name of an installed app, or null. */
    public static String getVersionName(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    /** The class of the app's launch activity, or null. */
    public static String getDefaultLauncherPackage(PackageManager pm, String pkg) {
        android.content.Intent launch = pm.getLaunchIntentForPackage(pkg);
        return launch == null || launch.getComponent() == null ? null : launch.getComponent().getClassName();
    }

    public static java.util.List<android.content.pm.ApplicationInfo> getInstalledApps(Context context) {
        return context.getPackageManager().getInstalledApplications(0);
    }

    /** The installed app's info, or null. */
    public static android.content.pm.ApplicationInfo getAppInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    public static android.graphics.drawable.Drawable loadIcon(PackageManager pm, android.content.pm.ApplicationInfo info) {
        return info.loadIcon(pm);
    }

    public static String loadLabel(PackageManager pm, android.content.pm.ApplicationInfo info) {
        return info.loadLabel(pm).toString();
    }

    /** Fills in the app's name and launch activity, and whether it is missing (hidden). */
    public static void fillAppInfo(android.content.pm.LauncherApps launcherApps, PackageManager pm,
            com.ixbevan.star.wars.model.AppInfo app) {
        if (pm == null) {
            return;
        }
        String name = cache.AppCache.getInstance().getName(app.packageName);
        app.setHidden(name == null);
        if (android.text.TextUtils.isEmpty(app.appName)) {
            app.appName = name;
        }
        if (android.text.TextUtils.isEmpty(app.homeAct)) {
            app.homeAct = getDefaultLauncherPackage(pm, app.packageName);
        }
    }
}
