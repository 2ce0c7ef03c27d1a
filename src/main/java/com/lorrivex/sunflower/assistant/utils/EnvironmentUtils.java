/*
 * Reports facts about the running app and device: the app's version name, a stored device
 * identifier, and whether the device looks like an emulator or rooted. The identifier is kept in
 * PrefStore under "sp_devices_id". getDeviceId fills it on first use and saveDeviceId overwrites
 * it, so a saved value takes priority over a generated one. isUnsafeDevice combines isEmulator,
 * build tags, an su probe and file checks, and emulators are exempt from the test-keys and
 * su-binary checks.
 */
package com.lorrivex.sunflower.assistant.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;

import prefs.PrefStore;
import user.account.UserManager;

public class EnvironmentUtils {
    /**
     * Starts a shell through su and sends exit; an exit code of 0 means su granted a shell. Any
     * exception, such as exec throwing when there is no su binary, yields false. Synchronized so
     * only one probe process runs at a time.
     */
    private static synchronized boolean isRooted() {
        boolean su;
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            su = (exitValue == 0);
        } catch (Exception e) {
            su = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return su;
    }

    /**
     * 获取APP版本名称
     */
    public static String getVersionName(Context context) {
        return getVersionNameOf(context, null);
    }
    /**
     * Reads the version of info's package, or of the calling app when info is null. A null context
     * or any lookup exception returns an empty string.
     */
    public static String getVersionNameOf(Context context, ApplicationInfo info) {
        if (context != null) {
            String packageName = (info != null ? info.packageName : context.getPackageName());
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi;
            try {
                pi = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return pi.versionName;
            } catch (Exception e) { }
        }
        return "";
    }


    public static String getDeviceId(Context context) {
        // A stored non-empty id is returned as is. Only an empty value leads to a new id, which is
        // written back so later calls return the same string.
        String string = PrefStore.getString("sp_devices_id", "");
        if (TextUtils.isEmpty(string)) {
            string = UserManager.getEmailWithCode();
            if (TextUtils.isEmpty(string)) {
                // The fallback is "unknown" followed by the current time in milliseconds.
                string = "unknown" + System.currentTimeMillis();
            }
            PrefStore.putString("sp_devices_id", string);
        }
        return string;
    }

    public static boolean isEmulator(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        String str = Build.PRODUCT;
        // True for the sdk or google_sdk product names, or when no Android ID is available.
        return "sdk".equals(str)  || "google_sdk".equals(str)  || string == null;
    }

    /**
     * 检测 超级用户（Superuser）状态 和 test-keys 状态
     *
     * @return true/false
     */
    public static boolean isUnsafeDevice(Context context) {

        boolean isEmulator = isEmulator(context);
        String tag = Build.TAGS;
        // Checks run in a fixed order: test-keys, then the su probe, Superuser.apk and the su
        // binary. The first one that matches returns true.
        if (!isEmulator && tag != null && tag.contains("test-keys")) {
            return true;
        }
        if (isRooted()) {
            return true;
        }
        if (new File("/system/app/Superuser.apk").exists()) {
            return true;
        }
        File file = new File("/system/xbin/su");
        // An emulator always returns false here, even when /system/xbin/su exists.
        if (isEmulator || !file.exists()) {
            return false;
        }
        return true;
    }


    public static void saveDeviceId(Context context, String deviceId) {
        // Empty ids are ignored, so a stored id is never cleared through this method.
        if (TextUtils.isEmpty(deviceId)) return;
        PrefStore.putString("sp_devices_id", deviceId);
    }
}
