package me.app.xp.ad.hammer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the tests do as the user: open the home's entries, wait for background work, lay out. */
public final class Ui {
    private Ui() {
    }

    /** Starts the program, taps the home entry with this title and returns the screen it opens. */
    public static Intent openHomeEntry(int titleRes) {
        Tab0MainAct home = Robolectric.buildActivity(Tab0MainAct.class).setup().get();
        LinearLayout entries = home.findViewById(R.id.home_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(home.getString(titleRes))) {
                entry.performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    private static stubs.AppServerStub appServer;

    /**
     * Points the app at the app server's stand-in, one for the whole run (the app builds its API
     * client once), signed out, and returns it.
     */
    public static stubs.AppServerStub appServer() throws java.io.IOException {
        if (appServer == null) {
            appServer = new stubs.AppServerStub();
        }
        prefs.PrefStore.putString("api_base_url", appServer.baseUrl());
        user.account.UserManager.resetUser();
        return appServer;
    }

    /** Puts the local state of an activated account (what the server confirmed) in place. */
    public static void activateLocally() {
        user.account.UserInfo account = user.account.UserManager.getUser();
        account.activated = true;
        account.authToken = "t";
        account.refreshToken = "r";
        account.email = "a@b.c";
        account.authKey = "k";
        account.stepKey = "s";
        account.expireDate = "2099-01-01 00:00:00";
        account.activeOrder = "1";
    }

    /** Starts the program and opens the tab at the index (0 home, 1 statistics, 2 my). */
    public static Activity openTab(int index) throws Exception {
        TabHostShadow.prepare();
        Tab0MainAct home = Robolectric.buildActivity(Tab0MainAct.class).setup().get();
        ((android.widget.RadioGroup) home.findViewById(R.id.tab_bar)).getChildAt(index).performClick();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the view of the tab's screen and returns the screen that the tap opened. */
    public static Intent tapToOpen(Activity tab, int viewId) {
        tab.findViewById(viewId).performClick();
        return shadowOf(tab.getParent()).getNextStartedActivity();
    }

    /** Runs the main thread until the condition holds (background work posts back to it). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view in the list's row at the position. */
    public static String rowText(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        return ((android.widget.TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Measures and lays the screen out on a 720x1280 display. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app of the package on the device. */
    public static void installApp(String pkg) {
        installApp(pkg, null);
    }

    /** Installs an app of the package, with the label, on the device. */
    public static void installApp(String pkg, String label) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Stores a rule group of the package and type. */
    public static void saveGroup(String pkg, int ruleType, boolean enabled) {
        com.ixbevan.star.wars.model.AppInfo group = new com.ixbevan.star.wars.model.AppInfo();
        group.packageName = pkg;
        group.ruleType = ruleType;
        group.isEnable = enabled;
        app.rules.RuleManager.saveRuleGroup(group);
    }

    /** The hook engine's config of the package in its table ("rules" or "replaces"), or null. */
    public static String engineConfig(String table, String pkg) {
        android.database.sqlite.SQLiteDatabase engine = android.database.sqlite.SQLiteDatabase.openDatabase(
                org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("ad_engine").getPath(), null, 0);
        try (android.database.Cursor c = engine.rawQuery("select config from " + table + config.AppConfig.getSuffix()
                + " where pkg = ?", new String[]{pkg})) {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            engine.close();
        }
    }

    /** The package's locked hook pkg.VipAd (d = 2), whose replacing text is 会员. */
    public static com.ixbevan.star.wars.model.AdRule lockedHook(String pkg) {
        com.ixbevan.star.wars.model.AdRule locked = new com.ixbevan.star.wars.model.AdRule(pkg, 10, pkg + ".VipAd");
        locked.d = 2;
        locked.to = "会员";
        return locked;
    }

    /**
     * Checks the package's stored hooks through the engine: 同步规则 from the home, not activated,
     * writes the free hook and leaves out the locked pkg.VipAd; activated locally, the package's
     * refresh puts the locked hook's replacing text in the replaces table.
     */
    public static void assertLockedHookHeld(String pkg, String freeAd) throws Exception {
        user.account.UserManager.resetUser();
        com.lorrivex.sunflower.none.ui.SyncRulesActivity sync = Robolectric.buildActivity(
                com.lorrivex.sunflower.none.ui.SyncRulesActivity.class, openHomeEntry(R.string.sync_rules_title)).setup().get();
        idleUntil(sync::isFinishing);
        String rules = engineConfig("rules", pkg);
        org.junit.Assert.assertTrue(rules, rules != null && rules.contains(freeAd) && !rules.contains(pkg + ".VipAd"));
        activateLocally();
        app.rules.RuleManager.refreshRulesForPackage(org.robolectric.RuntimeEnvironment.getApplication(), pkg).get();
        shadowOf(Looper.getMainLooper()).idle();
        String replaces = engineConfig("replaces", pkg);
        user.account.UserManager.resetUser();
        org.junit.Assert.assertTrue(replaces, replaces != null && replaces.contains("会员"));
    }
}
