/*
 * Looks up an installed app's icon through PackageManager, returning null when the package name is
 * empty or the package is not installed. It also holds static sets of intent actions and a
 * blocklist of package-and-activity keys. isThrottled keeps a process-wide map of last accepted
 * times, so repeat events for the same action and package within one second can be dropped.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppIconUtil {

    /**
     * Public mutable set filled by an anonymous subclass's initializer; callers test membership
     * with contains, which is exact and case-sensitive.
     */
    public static final Set<String> pushActions = new HashSet<String>() {
        {
            add("android.intent.action.VIEW");
            add("zhihu.intent.action.ACTION_OPEN_PUSH");
        }
    };
    /**
     * Entries are matched against the package name followed directly by the activity name, with no
     * separator, as isBlockedActivity builds the key.
     */
    private static final Set<String> blockedActivities = new HashSet<String>() {
        {
            add("com.netease.cloudmusiccom.netease.cloudmusic.activity.RedirectActivity");
            add("com.douban.frodocom.douban.frodo.activity.MineNotificationActivity");
            add("com.douban.frodocom.douban.frodo.baseproject.login.LoginActivity");
            add("com.alimama.mooncom.alimama.moon.ui.WizardActivity");
            add("com.zhihu.androidcom.zhihu.android.app.ui.activity.RouterPortalActivity");
        }
    };
    public static final Set<String> systemActions = new HashSet<String>() {
        {
            add("android.intent.action.TIME_TICK");
            add("android.intent.action.BATTERY_CHANGED");
            add("android.intent.action.SCREEN_OFF");
            add("android.intent.action.SCREEN_ON");
            add("android.intent.action.USER_PRESENT");
        }
    };

    /**
     * Keyed by the action followed directly by the package name. The value is the time in
     * milliseconds of the last call that returned false; entries are never removed.
     */
    private static Map<String, Long> lastTimes = new HashMap<>();

    public static Drawable getAppIcon(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // getApplicationInfo yields null for an uninstalled package, and getIcon passes that null
        // through.
        return getIcon(context.getPackageManager(), getApplicationInfo(context, packageName));
    }

    public static Drawable getIcon(PackageManager packageManager, ApplicationInfo applicationInfo) {
        if (packageManager == null || applicationInfo == null) {
            return null;
        }
        return packageManager.getApplicationIcon(applicationInfo);
    }

    private static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 request no extra metadata; an unknown package arrives as
            // NameNotFoundException and becomes null.
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The window runs from the last unthrottled call. A first call at t=0 stores 0 and returns
     * false, a call at t=400 returns true without updating, and one at t=1200 stores 1200 and
     * returns false.
     */
    public static boolean isThrottled(String packageName, String action) {
        Long last = lastTimes.get(action + packageName);
        if (last == null) {
            lastTimes.put(action + packageName, System.currentTimeMillis());
            return false;
        } else if (System.currentTimeMillis() - last < 1000) {
            return true;
        } else {
            lastTimes.put(action + packageName, System.currentTimeMillis());
            return false;
        }
    }

    public static boolean isBlockedActivity(String packageName, String activityName) {
        // String concatenation turns a null argument into the text "null", so null input simply
        // fails to match.
        String componentName = packageName + activityName;
        return blockedActivities.contains(componentName);
    }
}
