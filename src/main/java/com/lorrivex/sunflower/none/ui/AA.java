package com.lorrivex.sunflower.none.ui;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.common.AdBlockEngine;
import app.common.AppPrefs;
import cache.RuleCache;
import app.rules.DbManager;
import app.rules.RuleManager;
import config.DisplayConfig;
import prefs.PrefStore;
import user.account.UserManager;

/** The application: the app-wide context and state. */
public class AA extends Application {
    private static AA instance;
    /** The dialog theme mode; 3 draws dialogs black. */
    private static int mode;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        DbManager.init2(this);
        DbManager.getInstance().open();
        AdBlockEngine.init(this);
    }

    /** Moves the app's stored data to the given schema version; the tables themselves are DbHelper's. */
    public static void migrateData(int version) {
        AppPrefs.getPrefs(instance).edit().putInt("data_version", version).apply();
    }

    public static AA getInstance() {
        return instance;
    }

    /** Rewrites the hook engine's entry of the package. */
    public void refreshAppRules(String pkg) {
        RuleManager.refreshRulesForPackage(this, pkg);
    }

    public RuleCache getRuleCache() {
        return RuleCache.getInstance();
    }

    public static AA getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * This device as the server knows it: brand@model@email@code-md5 (Context already has an
     * int getDeviceId()).
     */
    public static String getActiveDeviceId() {
        return Build.BRAND + "@" + Build.MODEL + "@" + UserManager.getEmailWithCode();
    }

    public static String getDeviceInfo() {
        return PrefStore.getString("sp_device_info", "");
    }

    public static void setDeviceInfo(String deviceInfo) {
        PrefStore.putString("sp_device_info", deviceInfo);
    }

    public static int getMode() {
        return mode;
    }
}
