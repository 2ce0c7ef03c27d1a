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
import io.github.libxposed.service.XposedService;
import org.greenrobot.eventbus.EventBus;
import message.RuleEvent;
import prefs.PrefStore;
import user.account.UserManager;

/** The application: the app-wide context and state. */
public class AA extends Application {
    private static AA instance;
    /** The dialog theme mode; 3 draws dialogs black. */
    private static int mode;
    private final XposedService xposed = new XposedService();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        DbManager.init(this);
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

    /** Tells the app's parts that hook rules (true) or skip rules changed. */
    public static void notifyRulesChanged(boolean hookRules) {
        EventBus.getDefault().post(new RuleEvent(hookRules ? 10 : 1, new java.util.Date()));
    }

    /** Asks the Xposed framework to hook the package. */
    public void requestScope(String pkg, XposedService.OnScopeEventListener listener) {
        xposed.requestScope(pkg, listener);
    }

    /** The hook rules of the package changed: rewrite its engine entry. */
    public void notifyPackageChanged(String pkg) {
        refreshAppRules(pkg);
    }

    /** The rules kept under the app's key changed: rewrite its engine entry. */
    public void saveAppKey(String key) {
        refreshAppRules(key);
    }

    /** Whether hook-rule rows start expanded. */
    public static boolean isDefaultSelected() {
        return PrefStore.getBoolean("sp_default_selected", false);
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

    // The switches of the skip and helper features, kept in the settings as "sw_<name>". A
    // setter's second argument tells the hook side about the change at once.

    private static boolean flag(String name) {
        return PrefStore.getBoolean("sw_" + name, false);
    }

    private void setFlag(String name, boolean on, boolean notify) {
        PrefStore.put("sw_" + name, on);
        if (notify) {
            refreshConfig();
        }
    }

    public boolean isWxLucky() {
        return flag("wxLucky");
    }

    public void setWxLucky(boolean on, boolean notify) {
        setFlag("wxLucky", on, notify);
    }

    public boolean isWxLogin() {
        return flag("wxLogin");
    }

    public void setWxLogin(boolean on, boolean notify) {
        setFlag("wxLogin", on, notify);
    }

    public boolean isQqLogin() {
        return flag("qqLogin");
    }

    public void setQqLogin(boolean on, boolean notify) {
        setFlag("qqLogin", on, notify);
    }

    public boolean isDingLogin() {
        return flag("dingLogin");
    }

    public void setDingLogin(boolean on, boolean notify) {
        setFlag("dingLogin", on, notify);
    }

    public boolean isSmsCodeCopy() {
        return flag("smsCodeCopy");
    }

    public void setSmsCodeCopy(boolean on, boolean notify) {
        setFlag("smsCodeCopy", on, notify);
    }

    public boolean isInstall() {
        return flag("install");
    }

    public void setInstall(boolean on, boolean notify) {
        setFlag("install", on, notify);
    }

    public boolean isFastEnergy() {
        return flag("fastEnergy");
    }

    public void setFastEnergy(boolean on) {
        setFlag("fastEnergy", on, false);
    }

    public boolean isTeenagers() {
        return flag("teenagers");
    }

    public void setTeenagers(boolean on) {
        setFlag("teenagers", on, false);
    }

    public boolean isSkip() {
        return flag("skip");
    }

    public void setSkip(boolean on) {
        setFlag("skip", on, false);
    }

    public boolean isSkipMsg() {
        return flag("skipMsg");
    }

    public void setSkipMsg(boolean on) {
        setFlag("skipMsg", on, false);
    }

    public boolean isPro() {
        return flag("pro");
    }

    public void setPro(boolean on) {
        setFlag("pro", on, false);
    }

    public boolean isInstallCancel() {
        return flag("installCancel");
    }

    public boolean isUpgrade() {
        return flag("upgrade");
    }

    public static boolean isEnergy() {
        return flag("energy");
    }

    public void setEnergy(boolean on, boolean notify) {
        setFlag("energy", on, notify);
    }

    public String getWxLuckyKey() {
        return PrefStore.getString("sw_wxLuckyKey", "");
    }

    public void setWxLuckyKey(String value) {
        PrefStore.putString("sw_wxLuckyKey", value);
    }

    public String getEnergyKey() {
        return PrefStore.getString("sw_energyKey", "");
    }

    public void setEnergyKey(String value) {
        PrefStore.putString("sw_energyKey", value);
    }

    public String getWaterKey() {
        return PrefStore.getString("sw_waterKey", "");
    }

    public void setWaterKey(String value) {
        PrefStore.putString("sw_waterKey", value);
    }

    public void setCnt(int count) {
        PrefStore.put("c_c", count);
    }

    /** Writes the changed rules into the hook engine. */
    public void refreshRules() {
        RuleManager.refreshAllRules(this, null);
    }

    /** Marks the engine's rules as new, so the hook side reads them and the switches again. */
    public void refreshConfig() {
        AdBlockEngine.refreshEngine(this);
    }
}
