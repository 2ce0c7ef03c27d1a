/*
 * Reads and writes per-package rule groups and the rules under them in a local SQLite store, and
 * turns them into hook configurations that are handed to AdBlockEngine. The loader methods build
 * lists, maps and sets from cursor rows, and the save methods upsert group rows keyed by package
 * name and rule type before passing the child rules to RuleRepository inside one transaction. The
 * refresh tasks read a joined rule query, group consecutive rows into one HookConfig per package
 * and write each config to the resolved "rules" and "replaces" tables. The static running flag is
 * shared by recoveryRules, refreshRules, refreshAllRules and replaceRules, so only one of them
 * runs at a time. Counter methods store their totals in PrefStore.
 */
package app.rules;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.model.AppEntry;
import com.lorrivex.sunflower.assistant.model.AppStatistic;
import com.lorrivex.sunflower.assistant.model.AppSummary;
import com.lorrivex.sunflower.assistant.utils.ErrorReporter;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.assistant.utils.TaskUiHelper;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.xp.model.HookConfig;
import com.lorrivex.sunflower.xp.model.HookInfo;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.app.skip.model.AppRule;
import me.app.skip.model.HostRule;
import me.app.skip.model.PackageTasks;
import me.app.skip.model.RulesResponse;
import me.app.skip.model.SkipRuleEntry;
import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

import model.ServerCheckInfo;
import user.account.UserManager;
import app.license.LicenseApi;
import app.common.AdBlockEngine;
import app.storage.TableNameResolver;
import config.DebugLog;
import config.DebugFlags;
import prefs.PrefStore;
import task.BackgroundTask;
import config.AppConfig;
import util.DateUtils;
import strings.StringUtils;
import ad.skip.config.SkipRuleCache;

/**
 * Holds only static members. The unqualified insert and update calls used by the save and set
 * methods are the static helpers inherited from BaseTable, and each upsert first looks up the
 * existing row by package name and rule type, then updates it by _id or inserts a new one.
 */
public class RuleManager extends BaseTable<AppInfo> {

    /**
     * Busy flag shared by the recovery, refresh and replace tasks. It is set when a task is
     * accepted and cleared in that task's onError or onPostExecute; a task that leaves it set
     * would block every later call of those four methods.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Lists the groups of one rule type whose package does not start with "http", in _id order,
     * and fills rulesCount for each one with a separate count query per row.
     */
    public static List<AppInfo> loadRulesByType(final int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? and "
                          + PackageRuleTable.pkg.name() + " not like 'http%' COLLATE NOCASE";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);
                // One extra query per group; with 200 groups this method issues 201 queries in
                // all.
                appInfo.rulesCount = RuleRepository.countRules(appInfo.packageName, appInfo.ruleType);
                appInfos.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return appInfos;
    }

    /**
     * Counts the rules whose package appears in a type-30 group, split by the s column, and stores
     * the two totals in PrefStore. The return value is true on every path that does not throw.
     */
    public static boolean countLocalHostRules() {
        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            // Both counters are reset before the query, so a status with no rows reads 0
            // afterwards instead of keeping an older total.
            PrefStore.put("local_host_disable_count", 0);
            PrefStore.put("local_host_enable_count", 0);
            query = dbManager.rawQuery(
                    "select s,count(*) from rules where pkg in (select distinct pkg from apps where rt = 30 ) group by 1 order by 1 asc"
                    , null);
            while (query.moveToNext()) {
                int s = query.getInt(0);
                int count = query.getInt(1);
                // Only s values 0 and 1 are stored; rows with any other s value are read and
                // ignored.
                switch (s) {
                    case 0:
                        PrefStore.put("local_host_disable_count", count);
                        break;
                    case 1:
                        PrefStore.put("local_host_enable_count", count);
                        break;
                }
            }
        } finally {
            if (query != null) query.close();
        }
        return true;
    }

    /**
     * Counts type-40 groups whose package starts with "http" regardless of case; returns 0 when
     * the cursor has no row.
     */
    public static int countHttpApps() {
        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            query = dbManager.rawQuery(
                    "select count(_id) from apps where rt = 40 and "
                    + PackageRuleTable.pkg.name() + " like 'http%' COLLATE NOCASE"
                    , null);
            if (query.moveToNext()) {
                return query.getInt(0);
            }
        } finally {
            if (query != null) query.close();
        }
        return 0;
    }

    /**
     * Runs AdBlockEngine.recoverAd for every enabled type-20 rule that has an ad key, in the
     * background. Returns null without starting anything when another task holds the running flag,
     * and reports that through the callback with a null task.
     */
    public static AsyncTask recoveryRules(final RulesCallback callback) {

        // Runs before the busy check, so it also happens for calls that are then rejected.
        TaskUiHelper.prepare();

        // getAndSet checks and claims the flag in one atomic step, so two callers on different
        // threads cannot both start a task here even though this method is not synchronized.
        if (running.getAndSet(true)) {
            if (callback != null) callback.onResult(null, false, "还在运行...");
            return null;
        }

        return new BackgroundTask<Boolean>() {

            @Override
            public void onError(Exception e) {
                // The flag is cleared here as well as in onPostExecute, so a thrown exception does
                // not leave later calls rejected.
                ErrorReporter.reportException(e, "recoveryRules");
                running.set(false);
                if (callback != null) {
                    callback.onResult(this, false, e.getMessage());
                }
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {

                boolean done = true;
                // Only rules loaded with the enabled state true are visited; a rule with an empty
                // ad key is skipped and does not affect the result.
                for (AdRule rule : RuleRepository.listRulesByTypeAndState(20, true)) {
                    if (!TextUtils.isEmpty(rule.adKey)) {
                        // The loop keeps going after a failure: with three rules whose recoveries
                        // return true, false, true, all three are attempted and done ends false.
                        done &= AdBlockEngine.recoverAd(rule.adKey, null);
                    }
                }
                return done;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                running.set(false);
                if (callback != null) {
                    callback.onResult(this, aBoolean, "");
                }
            }
        }.execute();
    }

    /**
     * Reloads the engine in the background and reports the outcome through the callback. It does
     * not touch the running flag, so it can overlap with the refresh tasks; synchronized only
     * serialises the creation of the task on the class lock.
     */
    public static synchronized AsyncTask syncLocalRules(final Context context, final RulesCallback callback, final boolean force) {

        // Called for its side effect of opening the database before the background work starts;
        // the returned handle is not kept.
        DbManager.getDatabase();

        return new BackgroundTask<Boolean>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {

                // Only a forced sync initialises and clears the engine; a normal sync goes
                // straight to revalidation and reloading.
                if (force) {
                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");

                    AdBlockEngine.init(context);
                    AdBlockEngine.clear();

                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");
                }

                // Revalidates the activation with LicenseApi before loading; the outcome does not
                // change what this task does afterwards.
                ServerCheckInfo checkInfo = LicenseApi.revalidateActivation();
                if (checkInfo != null && checkInfo.checkInfo != null) {
                    checkInfo.isValid();
                }

                // loadEngine runs before refreshEngine, and the task returns true whenever neither
                // call throws.
                AdBlockEngine.loadEngine(context);

                AdBlockEngine.refreshEngine(context);

                return true;
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onResult(this, false, e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (callback != null) {
                    callback.onResult(this, aBoolean, "");
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the hook configs of every package from QUERY_ALL_RULES and writes them to the rules
     * and replaces tables in the background. Returns null and reports through the callback when
     * the running flag is already set; synchronized makes the separate get and set below act as
     * one step for callers of the class-locked methods.
     */
    public static synchronized AsyncTask refreshRules(final Context context, final RulesCallback callback, final boolean force) {
        // A plain get followed by set is enough here only because both happen inside this
        // class-synchronized method; recoveryRules and replaceRules claim the same flag with
        // getAndSet instead.
        if (running.get()) {
            if (callback != null) callback.onResult(null, false, "正在同步中，稍等一会儿...");
            return null;
        }

        running.set(true);

        final SQLiteDatabase database = DbManager.getDatabase();
        // Columns read from this query: 0 package, 1 home value given to the HookConfig
        // constructor, 2 vc, 3 vn, 4 ad (null when the row has no hook), 5 ak, 6 at, 7 d, 8 extra,
        // 10 rule type, 11 to and 12 f.
        final String loadRules = RuleQueries.QUERY_ALL_RULES;

        return new BackgroundTask<Boolean>() {

            @Override
            public void onError(Exception e) {
                running.set(false);
                ErrorReporter.reportException(e, "refreshRules");
                if (callback != null) {
                    callback.onResult(this, false, e.getMessage());
                }
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {
                // A forced refresh empties both engine tables and resets the engine before
                // anything is written, so packages that no longer have rows are not left behind in
                // those tables.
                if (force) {
                    AdBlockEngine.clearTable(TableNameResolver.resolve(context, "rules", AppConfig.getSuffix()));
                    AdBlockEngine.clearTable(TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()));

                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");

                    AdBlockEngine.resetAll();

                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");
                }

                ServerCheckInfo checkInfo = LicenseApi.revalidateActivation();
                // A null response or one without checkInfo counts as valid; only a present
                // checkInfo whose isValid returns false makes serverValid false.
                boolean serverValid = checkInfo == null || checkInfo.checkInfo == null || checkInfo.isValid();

                // pkgNames records every package already started, rules collects one finished
                // HookConfig per package, and replacePkgs marks the packages that also go to the
                // replaces table.
                Set<String> pkgNames = new HashSet<>();
                Map<String, HookConfig> rules = new HashMap<>();
                Set<String> replacePkgs = new HashSet<>();

                // Every HookConfig built below gets the same three display settings: ad blocking
                // on by default, toast off by default and the tip text.
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean adOpen = mPrefs.getBoolean("sp_key_ad_open", true);
                boolean showToast = mPrefs.getBoolean("sp_key_toast_type", false);
                String adTips = mPrefs.getString("sp_key_ad_tips", context.getString(R.string.kill_ad_tips));
                // A stored empty tip falls back to the resource text, since getString only uses
                // its default when the key is missing.
                if (TextUtils.isEmpty(adTips)) adTips = context.getString(R.string.kill_ad_tips);

                Cursor query = null;
                HookConfig rule = null;
                boolean done = true;
                try {
                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");

                    query = database.rawQuery(loadRules, null);

                    // The grouping assumes the query returns all rows of one package next to each
                    // other. A package seen earlier in pkgNames adds its row to whichever config
                    // is current, so a package whose rows were split would have its later rows
                    // attached to another package's config.
                    if (query != null) {
                        while (query.moveToNext()) {
                            String pkg = query.getString(0);

                            // A continuation row of the package being built; it adds fields and
                            // hooks to the current config instead of starting a new one.
                            if (pkgNames.contains(pkg)) {
                                if (rule != null) {
                                    int ruleType = query.getInt(10);
                                    // A type-10 row overwrites home, vc, vn and extra even on a
                                    // continuation row, so when several type-10 rows exist the
                                    // last one read decides these values.
                                    if (ruleType == 10) {
                                        rule.home = query.getString(1);
                                        rule.vc = query.getInt(2);
                                        rule.vn = query.getString(3);
                                        rule.setExtra(query.getString(8));
                                    }
                                    // A null ad column means the row only carries group data; no
                                    // HookInfo is built for it.
                                    if (!query.isNull(4)) {
                                        HookInfo task = new HookInfo();
                                        task.ad = query.getString(4);
                                        task.ak = query.getString(5);
                                        task.at = query.getInt(6);
                                        task.d = query.getInt(7);
                                        task.to = query.getString(11);
                                        task.f = query.getString(12);
                                        // On continuation rows a hook is added unconditionally
                                        // only when the server check passed and every listed
                                        // account check holds; otherwise it is added only when
                                        // isLocked is false.
                                        if( serverValid && UserManager.isActivated()
                                                && UserManager.hasAuthToken()
                                                && UserManager.hasRefreshToken()
                                                && UserManager.hasEmail()
                                                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                                && UserManager.hasStepKey()
                                                && UserManager.hasExpireDate()
                                                && UserManager.hasActiveOrder()
                                        ){
                                            rule.addHook(task);
                                        }else{
                                            // When the checks fail, a locked hook is dropped from
                                            // the config, while an unlocked one is still added.
                                            if (!task.isLocked()) {
                                                rule.addHook(task);
                                            }
                                        }

                                        // A package goes to the replaces table when, with a valid
                                        // and activated account, any of its hooks is active, or,
                                        // without one, any of its hooks is skipped. One matching
                                        // hook is enough.
                                        if(serverValid && UserManager.isActivated()){
                                            if (task.isActive()) {
                                                replacePkgs.add(pkg);
                                            }
                                        }else if(task.isSkipped()){
                                            replacePkgs.add(pkg);
                                        }
                                    }
                                }

                            } else {
                                // First row of a new package: the config built so far is finished
                                // and stored before a new one is started.
                                pkgNames.add(pkg);

                                if(rule != null){
                                    // The finished config is stored under its own package,
                                    // not under the package that starts the next one.
                                    rules.put(rule.pkg, rule);
                                }

                                // Column 1 supplies the initial home value through the
                                // constructor, which is why the type-10 branch below sets only vc,
                                // vn and extra.
                                rule = new HookConfig(adOpen, showToast, adTips, query.getString(1));
                                rule.pkg = pkg;

                                // Same type-10 rule as for continuation rows, without touching
                                // home.
                                int ruleType = query.getInt(10);
                                if (ruleType == 10) {
                                    rule.vc = query.getInt(2);
                                    rule.vn = query.getString(3);
                                    rule.setExtra(query.getString(8));
                                }

                                if (!query.isNull(4)) {
                                    HookInfo task = new HookInfo();
                                    task.ad = query.getString(4);
                                    task.ak = query.getString(5);
                                    task.at = query.getInt(6);
                                    task.d = query.getInt(7);
                                    task.to = query.getString(11);
                                    task.f = query.getString(12);

                                    // For the first hook of a package the unconditional add needs
                                    // only a valid server check and an activated account, not the
                                    // longer list used on continuation rows.
                                    if(serverValid && UserManager.isActivated()){
                                        rule.addHook(task);
                                    }else{
                                        if (!task.isLocked()) {
                                            rule.addHook(task);
                                        }
                                    }

                                    if(serverValid && UserManager.isActivated()){
                                        if (task.isActive()) {
                                            replacePkgs.add(pkg);
                                        }
                                    }else if(task.isSkipped()){
                                        replacePkgs.add(pkg);
                                    }
                                }
                            }

                            // Runs for every row, so after the loop the tag holds the package of
                            // the last row read.
                            RuleManager.setTag(pkg);
                        }

                        // The loop only stores a config when the next package starts, so the last
                        // package is stored here; without this step it would never be written.
                        if(rule != null){
                            if(DebugFlags.enabled){
                                new StringBuilder().append("last --> ").append(rule);
                            }
                            rules.put(rule.pkg, rule);
                        }

                    }

                    // Every config is written to the rules table; it is written to the replaces
                    // table as well only when its package is in replacePkgs. Each write's result
                    // is folded into done, so one failure makes the whole task report false while
                    // the remaining packages are still written.
                    for (Map.Entry<String, HookConfig> entry : rules.entrySet()) {
                        done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), true, TableNameResolver.resolve(context, "rules", AppConfig.getSuffix()), entry.getKey(), entry.getValue());

                        if (replacePkgs.contains(entry.getKey())) {
                            done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), false, TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()), entry.getKey(), entry.getValue());
                        }
                    }

                    // Only the replaces table is committed at the end, and its result is part of
                    // done.
                    done &= AdBlockEngine.commitTable(AppConfig.getSuffix(), TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()));

                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");
                } finally {
                    if (query != null) query.close();
                }

                if(DebugFlags.enabled){
                    new StringBuilder().append("loadRules --> ").append(rules);
                }
                return done;
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // The sync time is stored whether done is true or false; refreshAllRules compares
                // against this value to decide which packages to rewrite.
                PrefStore.put("lst_sync_time", System.currentTimeMillis());

                running.set(false);
                if (callback != null) {
                    callback.onResult(this, done, "");
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the hook config of one package from QUERY_PKG_RULES and writes it in the
     * background. It has no callback and does not use the running flag, so it can run while a full
     * refresh is in progress.
     */
    public static AsyncTask refreshRulesForPackage(final Context context, final String pkg) {
        // An empty package name starts no task and returns null.
        if (StringUtils.isEmpty(pkg)) {
            return null;
        }
        final SQLiteDatabase database = DbManager.getDatabase();
        // This query's columns differ from QUERY_ALL_RULES from index 9 on: 9 is the rule type, 10
        // is to and 11 is f; columns 0 to 8 are read the same way.
        final String loadRules = RuleQueries.QUERY_PKG_RULES;

        return new BackgroundTask<Boolean>() {

            @Override
            public void onError(Exception e) {
                // Errors are only reported; there is no callback and no flag to reset.
                ErrorReporter.reportException(e, "refreshRules");
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {
                Set<String> pkgNames = new HashSet<>();
                Map<String, HookConfig> rules = new HashMap<>();
                Set<String> replacePkgs = new HashSet<>();

                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean adOpen = mPrefs.getBoolean("sp_key_ad_open", true);
                boolean showToast = mPrefs.getBoolean("sp_key_toast_type", false);
                String adTips = mPrefs.getString("sp_key_ad_tips", context.getString(R.string.kill_ad_tips));
                if (TextUtils.isEmpty(adTips)) adTips = context.getString(R.string.kill_ad_tips);

                Cursor query = null;
                HookConfig rule = null;
                boolean done = true;
                try {
                    // The package is bound as the only query argument.
                    query = database.rawQuery(loadRules, new String[]{pkg});

                    if (query != null) {
                        while (query.moveToNext()) {
                            String packageName = query.getString(0);

                            if (pkgNames.contains(packageName)) {
                                if (rule != null) {
                                    int ruleType = query.getInt(9);
                                    if (ruleType == 10) {
                                        rule.home = query.getString(1);
                                        rule.vc = query.getInt(2);
                                        rule.vn = query.getString(3);
                                        rule.setExtra(query.getString(8));
                                    }
                                    if (!query.isNull(4)) {
                                        HookInfo task = new HookInfo();
                                        task.ad = query.getString(4);
                                        task.ak = query.getString(5);
                                        task.at = query.getInt(6);
                                        task.d = query.getInt(7);
                                        task.to = query.getString(10);
                                        task.f = query.getString(11);

                                        // The account checks here do not include the server check
                                        // used by the full refresh; when any of them fails, locked
                                        // hooks are left out.
                                        if(UserManager.isActivated()
                                                && UserManager.hasAuthToken()
                                                && UserManager.hasRefreshToken()
                                                && UserManager.hasEmail()
                                                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                                && UserManager.hasStepKey()
                                                && UserManager.hasExpireDate()
                                                && UserManager.hasActiveOrder()
                                                ){
                                            rule.addHook(task);
                                        }else{
                                            if (!task.isLocked()) {
                                                rule.addHook(task);
                                            }
                                        }

                                        // The same account checks decide between the active and
                                        // skipped tests for adding the package to replacePkgs.
                                        if(UserManager.isActivated()
                                                && UserManager.hasAuthToken()
                                                && UserManager.hasRefreshToken()
                                                && UserManager.hasEmail()
                                                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                                && UserManager.hasStepKey()
                                                && UserManager.hasExpireDate()
                                                && UserManager.hasActiveOrder()
                                                ){
                                            if (task.isActive()) {
                                                replacePkgs.add(packageName);
                                            }
                                        }else if(task.isSkipped()){
                                            replacePkgs.add(packageName);
                                        }
                                    }
                                }

                            } else {
                                pkgNames.add(packageName);

                                if(rule != null){
                                    rules.put(rule.pkg, rule);
                                }

                                rule = new HookConfig(adOpen, showToast, adTips, query.getString(1));
                                rule.pkg = packageName;

                                int ruleType = query.getInt(9);
                                if (ruleType == 10) {
                                    rule.vc = query.getInt(2);
                                    rule.vn = query.getString(3);
                                    rule.setExtra(query.getString(8));
                                }

                                if (!query.isNull(4)) {
                                    HookInfo task = new HookInfo();
                                    task.ad = query.getString(4);
                                    task.ak = query.getString(5);
                                    task.at = query.getInt(6);
                                    task.d = query.getInt(7);
                                    task.to = query.getString(10);
                                    task.f = query.getString(11);

                                    if(UserManager.isActivated()
                                            && UserManager.hasAuthToken()
                                            && UserManager.hasRefreshToken()
                                            && UserManager.hasEmail()
                                            && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                            && UserManager.hasStepKey()
                                            && UserManager.hasExpireDate()
                                            && UserManager.hasActiveOrder()
                                            ){
                                        rule.addHook(task);
                                    }else{
                                        if (!task.isLocked()) {
                                            rule.addHook(task);
                                        }
                                    }

                                    if(UserManager.isActivated()
                                            && UserManager.hasAuthToken()
                                            && UserManager.hasRefreshToken()
                                            && UserManager.hasEmail()
                                            && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                            && UserManager.hasStepKey()
                                            && UserManager.hasExpireDate()
                                            && UserManager.hasActiveOrder()
                                            ){
                                        if (task.isActive()) {
                                            replacePkgs.add(packageName);
                                        }
                                    }else if(task.isSkipped()){
                                        replacePkgs.add(packageName);
                                    }
                                }
                            }

                            RuleManager.setTag(packageName);
                        }

                        if(rule != null){
                            if(DebugFlags.enabled){
                                new StringBuilder().append("last --> ").append(rule);
                            }
                            rules.put(rule.pkg, rule);
                        }

                    }

                    // Blank configs for the package are written to both tables first, so if the
                    // query found no rows the package is left with empty entries in each table.
                    // These two results are not part of done.
                    AdBlockEngine.writeRule(AppConfig.getSuffix(), true, TableNameResolver.resolve(context, "rules", AppConfig.getSuffix()), pkg, new HookConfig(adOpen, showToast, adTips, ""));
                    AdBlockEngine.writeRule(AppConfig.getSuffix(), false, TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()), pkg, new HookConfig(adOpen, showToast, adTips, ""));

                    // The loaded config, if any, then replaces the blank entries, written to the
                    // replaces table only when the package qualified.
                    if (rules.size() > 0) {
                        for (Map.Entry<String, HookConfig> entry : rules.entrySet()) {
                            done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), true, TableNameResolver.resolve(context, "rules", AppConfig.getSuffix()), entry.getKey(), entry.getValue());
                            if (replacePkgs.contains(entry.getKey())) {
                                done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), false, TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()), entry.getKey(), entry.getValue());
                            }
                        }
                    }

                    // The replaces table is committed even when no rows were found, so the blank
                    // entry above takes effect.
                    done &= AdBlockEngine.commitTable(AppConfig.getSuffix(), TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()));
                } finally {
                    if (query != null) query.close();
                }

                if(DebugFlags.enabled){
                    new StringBuilder().append("loadRules --> ").append(rules);
                }
                return done;
            }

            // The result is not passed on; callers learn nothing about success from this task.
            @Override
            protected void onPostExecute(Boolean done) {
            }
        }.execute();
    }

    /**
     * Like refreshRules, but without a forced clear and writing only the packages whose lst column
     * is newer than the stored sync time. Returns null and reports through the callback when the
     * running flag is set.
     */
    public static synchronized AsyncTask refreshAllRules(final Context context, final RulesCallback callback) {
        if (running.get()) {
            if (callback != null) callback.onResult(null, false, "正在同步中，稍等一会儿...");
            return null;
        }

        running.set(true);

        final SQLiteDatabase database = DbManager.getDatabase();
        final String loadRules = RuleQueries.QUERY_ALL_RULES;

        return new BackgroundTask<Boolean>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {

                Set<String> pkgNames = new HashSet<>();
                Map<String, HookConfig> rules = new HashMap<>();
                Set<String> replacePkgs = new HashSet<>();

                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean adOpen = mPrefs.getBoolean("sp_key_ad_open", true);
                boolean showToast = mPrefs.getBoolean("sp_key_toast_type", false);
                String adTips = mPrefs.getString("sp_key_ad_tips", context.getString(R.string.kill_ad_tips));
                if (TextUtils.isEmpty(adTips)) adTips = context.getString(R.string.kill_ad_tips);

                Cursor query = null;
                HookConfig rule = null;
                try {
                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");

                    // Same column layout as refreshRules, with column 9 also read as the package's
                    // lst value.
                    query = database.rawQuery(loadRules, null);

                    if (query != null) {
                        while (query.moveToNext()) {
                            String pkg = query.getString(0);

                            if (pkgNames.contains(pkg)) {
                                if (rule != null) {
                                    int ruleType = query.getInt(10);
                                    if (ruleType == 10) {
                                        rule.home = query.getString(1);
                                        rule.vc = query.getInt(2);
                                        rule.vn = query.getString(3);
                                        rule.setExtra(query.getString(8));
                                    }
                                    if (!query.isNull(4)) {
                                        HookInfo task = new HookInfo();
                                        task.ad = query.getString(4);
                                        task.ak = query.getString(5);
                                        task.at = query.getInt(6);
                                        task.d = query.getInt(7);
                                        task.to = query.getString(11);
                                        task.f = query.getString(12);

                                        if(UserManager.isActivated()
                                                && UserManager.hasAuthToken()
                                                && UserManager.hasRefreshToken()
                                                && UserManager.hasEmail()
                                                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                                && UserManager.hasStepKey()
                                                && UserManager.hasExpireDate()
                                                && UserManager.hasActiveOrder()
                                                ){
                                            rule.addHook(task);
                                        }else{
                                            if (!task.isLocked()) {
                                                rule.addHook(task);
                                            }
                                        }

                                        if(UserManager.isActivated()
                                                && UserManager.hasAuthToken()
                                                && UserManager.hasRefreshToken()
                                                && UserManager.hasEmail()
                                                && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                                && UserManager.hasStepKey()
                                                && UserManager.hasExpireDate()
                                                && UserManager.hasActiveOrder()
                                                ){
                                            if (task.isActive()) {
                                                replacePkgs.add(pkg);
                                            }
                                        }else if(task.isSkipped()){
                                            replacePkgs.add(pkg);
                                        }
                                    }
                                }

                            } else {
                                pkgNames.add(pkg);

                                if(rule != null){
                                    rules.put(rule.pkg, rule);
                                }

                                rule = new HookConfig(adOpen, showToast, adTips, query.getString(1));
                                rule.pkg = pkg;

                                int ruleType = query.getInt(10);
                                if (ruleType == 10) {
                                    rule.vc = query.getInt(2);
                                    rule.vn = query.getString(3);
                                    rule.setExtra(query.getString(8));
                                }

                                // lst is taken only from the first row of a package; continuation
                                // rows do not change it.
                                rule.lst = query.getLong(9);

                                if (!query.isNull(4)) {
                                    HookInfo task = new HookInfo();
                                    task.ad = query.getString(4);
                                    task.ak = query.getString(5);
                                    task.at = query.getInt(6);
                                    task.d = query.getInt(7);
                                    task.to = query.getString(11);
                                    task.f = query.getString(12);

                                    if(UserManager.isActivated()
                                            && UserManager.hasAuthToken()
                                            && UserManager.hasRefreshToken()
                                            && UserManager.hasEmail()
                                            && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                            && UserManager.hasStepKey()
                                            && UserManager.hasExpireDate()
                                            && UserManager.hasActiveOrder()
                                            ){
                                        rule.addHook(task);
                                    }else{
                                        if (!task.isLocked()) {
                                            rule.addHook(task);
                                        }
                                    }

                                    if(UserManager.isActivated()
                                            && UserManager.hasAuthToken()
                                            && UserManager.hasRefreshToken()
                                            && UserManager.hasEmail()
                                            && !TextUtils.isEmpty(UserManager.getAuthKeyHolder().authKey)
                                            && UserManager.hasStepKey()
                                            && UserManager.hasExpireDate()
                                            && UserManager.hasActiveOrder()
                                            ){
                                        if (task.isActive()) {
                                            replacePkgs.add(pkg);
                                        }
                                    }else if(task.isSkipped()){
                                        replacePkgs.add(pkg);
                                    }
                                }
                            }

                            RuleManager.setTag(pkg);
                        }

                        if(rule != null){
                            if(DebugFlags.enabled){
                                new StringBuilder().append("last --> ").append(rule);
                            }
                            rules.put(rule.pkg, rule);
                        }

                    }

                    boolean done = true;
                    // A missing stored time reads as 0, so on the first run every package with a
                    // positive lst is written.
                    long lst = PrefStore.getLong("lst_sync_time", 0L);
                    Iterator iterator = rules.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, HookConfig> entry = (Map.Entry)iterator.next();

                        // only packages changed since the last sync are written again
                        if(entry.getValue().lst <= lst){
                            continue;
                        }

                        done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), true, TableNameResolver.resolve(context, "rules", AppConfig.getSuffix()), entry.getKey(), entry.getValue());

                        if (replacePkgs.contains(entry.getKey())) {
                            done &= AdBlockEngine.writeRule(AppConfig.getSuffix(), false, TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()), entry.getKey(), entry.getValue());
                        }

                        if(DebugLog.isEnabled()){
                            new StringBuilder().append("sync rule done -> ").append(entry.getKey());
                        }
                    }

                    // The replaces table is committed even if every package was skipped.
                    done &= AdBlockEngine.commitTable(AppConfig.getSuffix(), TableNameResolver.resolve(context, "replaces", AppConfig.getSuffix()));

                    if (DebugLog.isEnabled())
                        new StringBuilder().append(System.currentTimeMillis()).append("");

                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on success as well as on an exception.
                    return done;
                } finally {
                    if (query != null) query.close();
                }


            }

            @Override
            public void onError(Exception e) {
                // Clears the busy flag on failure; the stored sync time is not changed, so the
                // same packages are considered again next time.
                running.set(false);
                ErrorReporter.reportException(e, "refreshRules");
                if (callback != null) {
                    callback.onResult(this, false, e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Boolean done) {

                // Written only when every write succeeded, so a package whose write failed is
                // written again by the next run.
                if (done) {
                    PrefStore.put("lst_sync_time", System.currentTimeMillis());
                }

                // The flag is cleared after the sync time is stored, so a new refresh started from
                // the callback sees the new time.
                running.set(false);
                if (callback != null) {
                    callback.onResult(this, done, "");
                }
            }
        }.execute();
    }

    /**
     * Applies the file, directory or move-aside action of every enabled type-20 rule in the
     * background, unless replacing is switched off in preferences. The callback receives an empty
     * message on success, or the name of the first package whose action failed.
     */
    public static AsyncTask replaceRules(final RulesCallback callback) {
        // When the preference is off the method returns null before the busy check, and the
        // running flag is not touched.
        boolean replaceOpen = PrefStore.getBoolean("sp_replace_opeb_key", AppConfig.isDefaultEnabled());
        if (!replaceOpen) {
            if (callback != null) {
                callback.onResult(null, false, AA.getContext().getString(R.string.app_replace_rules_tips));
            }
            return null;
        }

        TaskUiHelper.prepare();

        // Claims the shared flag atomically, as in recoveryRules.
        if (running.getAndSet(true)) {
            if (callback != null) callback.onResult(null, false, "还在运行...");
            return null;
        }

        return new BackgroundTask<Boolean>() {

            // Holds the package of the first rule whose action made done false; it stays empty
            // when every action succeeded.
            String failedPackage = "";

            @Override
            public void onError(Exception e) {
                ErrorReporter.reportException(e, "replaceRules");
                running.set(false);
                if (callback != null) {
                    callback.onResult(this, false, e.getMessage());
                }
            }

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Boolean doInBackground() throws Exception {

                boolean done = true;
                // Only enabled groups are loaded, and each group's rules are filtered to enabled
                // rules by loadRuleGroupsByEnable.
                List<AppInfo> replacePkgByType = RuleManager.loadRuleGroupsByEnable(20, true);
                for (AppInfo rulesByType : replacePkgByType) {
                    List<AdRule> items = rulesByType.rules;
                    // Groups with no rules are skipped.
                    if (items == null || items.size() == 0) {
                        continue;
                    }
                    for (AdRule rule : items) {
                        if (!TextUtils.isEmpty(rule.adKey)) {
                            // actionType picks the engine call: 1 file, 2 directory, 3 move aside.
                            // Any other value continues with the next rule and skips the failure
                            // check below.
                            switch (rule.actionType) {
                                case 1:
                                    // The group's replace setting, not the rule's, is passed to
                                    // every action of that group.
                                    done &= AdBlockEngine.replaceFile(rule.adKey, rulesByType.isReplaceEnabled(), AA.getContext());
                                    break;
                                case 2:
                                    done &= AdBlockEngine.replaceDir(rule.adKey, rulesByType.isReplaceEnabled(), AA.getContext());
                                    break;
                                case 3:
                                    done &= AdBlockEngine.moveAside(rule.adKey, rulesByType.isReplaceEnabled(), AA.getContext());
                                    break;
                                default:
                                    continue;
                            }

                            // break leaves only the rule loop of the current group; later groups
                            // are still processed. Because done stays false after the first
                            // failure, and failedPackage is no longer empty, no later group breaks
                            // early or changes the reported package. Example: groups A and B,
                            // where A's second rule fails: A's remaining rules are skipped, B runs
                            // in full, and A's rule package is reported.
                            if (!done && TextUtils.isEmpty(failedPackage)) {
                                failedPackage = rule.pkg;
                                break;
                            }
                        }
                    }
                }
                return done;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                running.set(false);

                if (callback != null) {

                    // When the app name cannot be resolved the raw package name is used in the
                    // failure message.
                    if (TextUtils.isEmpty(failedPackage)) {
                        callback.onResult(this, aBoolean, "");
                    } else {
                        String name = PackageUtils.getAppName(failedPackage);
                        if (TextUtils.isEmpty(name)) {
                            name = failedPackage + " 替换失败~";
                        } else {
                            name += "替换失败~";
                        }
                        callback.onResult(this, aBoolean, name);
                    }

                }
            }
        }.execute();
    }

    /**
     * Saves user-edited groups in one transaction. Groups marked isDel are deleted; other groups
     * are saved only when at least one of their rules is not checked.
     */
    public static void saveRuleGroupsChecked(final List<AppInfo> rulesList) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    // Deletion removes the group's rules and its row and skips the save.
                    if (rulesItem.isDel) {
                        deleteAndCheck(rulesItem);
                        continue;
                    }

                    // The loop stops at the first unchecked rule. Example: rules checked, checked,
                    // unchecked gives true; all checked, or no rules at all, gives false and the
                    // group is skipped.
                    boolean isCheck = false;
                    if (rulesItem.hasRules()) {
                        for (AdRule item : rulesItem.rules) {
                            isCheck = !item.isChecked();
                            if (isCheck) {
                                break;
                            }
                        }
                    }
                    if (!isCheck) continue;

                    // The whitelist package goes to WhitelistRules and never gets a group row from
                    // this method.
                    if (StringUtils.isMatch("com.ixbevan.star.wars.domains.whitelist", rulesItem.packageName)) {
                        WhitelistRules.saveWhitelistRules(rulesItem.rules);
                    } else {
                        // The group row is saved first, then its rules go through
                        // replaceAdRules.
                        RuleManager.saveRuleGroup(rulesItem);
                        RuleRepository.replaceAdRules(rulesItem.rules);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Upserts groups and merges their rules by type in one transaction; the whitelist package is
     * saved through WhitelistRules by type instead.
     */
    public static void saveRuleGroupsByType(final List<AppInfo> rulesList, final int type) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {

                    if (StringUtils.isMatch("com.ixbevan.star.wars.domains.whitelist", rulesItem.packageName)) {
                        WhitelistRules.saveWhitelistRulesByType(rulesItem.rules, type);
                    } else {
                        // The sync time is stamped before toValues so the new time is part of the
                        // written row.
                        rulesItem.lstSyncTime = System.currentTimeMillis();
                        AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
                        ContentValues values = PackageRuleTable.toValues(rulesItem);
                        if (local != null) {
                            // With type 2 an existing group row is left unchanged, but a missing
                            // row is still inserted and the rules are still merged below.
                            if (type != 2) {
                                String where = PackageRuleTable._id.name() + " = ? ";
                                String[] selectionArgs = {local.id + ""};
                                update(PackageRuleTable.tableName(), values, where,
                                        selectionArgs);
                            }
                        } else {
                            insert(PackageRuleTable.tableName(), values);
                        }
                        // Runs for every non-whitelist group, whether or not its row was written.
                        RuleRepository.mergeAdRulesByAd(rulesItem.rules, type);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Upserts the type-1 group of the package with adToValues and the given enable state. Returns
     * the update result, or false when insert returns -1.
     */
    public static boolean saveRule(AppEntry rulesItem, boolean isEnable) {
        boolean success = true;
        String pkg = rulesItem.getPackageName();
        // The rule type is fixed at 1 for the lookup, whatever the entry holds.
        AppInfo local = findRuleGroup(pkg, 1);
        ContentValues values = PackageRuleTable.adToValues(rulesItem, isEnable);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            success = update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        } else {
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * Upserts one group row keyed by package name and its own rule type, after stamping
     * lstSyncTime with the current time. Only the group row is written; its rules are not.
     */
    public static boolean saveRuleGroup(AppInfo rulesItem) {
        boolean success = true;
        rulesItem.lstSyncTime = System.currentTimeMillis();
        AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
        ContentValues values = PackageRuleTable.toValues(rulesItem);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            success = update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        } else {
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * Upserts a skip rule's group row keyed by package name and rule type; insert returning -1 is
     * treated as failure.
     */
    public static boolean saveSkipRule(AppRule skipRule) {
        boolean success = true;
        AppRule local = findSkipRule(skipRule.packageName, skipRule.ruleType);
        ContentValues values = PackageRuleTable.ruleToValues(skipRule);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            success = update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        } else {
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * Upserts the type-1 group row of the entry's package from skipToValues.
     */
    public static boolean saveSkipRuleItem(SkipRuleEntry rulesItems) {
        boolean success = true;
        ContentValues values = PackageRuleTable.skipToValues(rulesItems);
        AppInfo local = findRuleGroup(rulesItems.pkg, 1);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            success = update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        } else {
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * Like saveRuleGroupsChecked, but rows where isLocked holds are left alone, z4 records whether
     * the group is a wk rule, and there is no whitelist path.
     */
    public static void saveRuleGroupsWithChecks(final List<AppInfo> rulesList) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    if (rulesItem.isDel) {
                        deleteAndCheck(rulesItem);
                        continue;
                    }

                    // isWkRule is only the starting value: when the group has rules, the loop
                    // replaces it. Example: a wk group with all rules checked ends false and is
                    // skipped; a wk group with no rules stays true and is saved.
                    boolean isCheck = rulesItem.isWkRule();
                    if (rulesItem.hasRules()) {
                        for (AdRule item : rulesItem.rules) {
                            isCheck = !item.isChecked();
                            if (isCheck) {
                                break;
                            }
                        }
                    }
                    if (!isCheck) continue;

                    AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
                    // A locked stored row keeps its values and its rules; nothing of this group is
                    // written.
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values = PackageRuleTable.toValues(rulesItem);
                    // z4 is 2 for wk groups and 0 otherwise; loadPackagesWithFlag later selects
                    // type-1 enabled rows with z4 = 2.
                    ContentValuesUtil.putInt(values, PackageRuleTable.z4.name(), rulesItem.isWkRule() ? 2 : 0);
                    if (local != null) {
                        String where = PackageRuleTable._id.name() + " = ? ";
                        String[] selectionArgs = {local.id + ""};
                        update(PackageRuleTable.tableName(), values, where,
                                selectionArgs);
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    RuleRepository.replaceAdRules(rulesItem.rules);
                }
                return true;
            }
        });
    }

    /**
     * Saves every unlocked group, with no check on its rules, and merges the rules by type. With
     * type 2 an existing row is not updated, though its rules are still merged.
     */
    public static void saveRuleGroupsForType(final List<AppInfo> rulesList, final int type) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values = PackageRuleTable.toValues(rulesItem);
                    ContentValuesUtil.putInt(values, PackageRuleTable.z4.name(), rulesItem.isWkRule() ? 2 : 0);
                    if (local != null) {
                        if (type != 2) {
                            String where = PackageRuleTable._id.name() + " = ? ";
                            String[] selectionArgs = {local.id + ""};
                            update(PackageRuleTable.tableName(), values, where,
                                    selectionArgs);
                        }
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    RuleRepository.mergeAdRulesByAd(rulesItem.rules, type);
                }
                return true;
            }
        });
    }

    /**
     * Same as saveRuleGroupsForType but without the lock check or the z4 value, and with
     * lstSyncTime stamped on each group before it is written.
     */
    public static void saveRuleGroupsForced(final List<AppInfo> rulesList, final int type) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    rulesItem.lstSyncTime = System.currentTimeMillis();
                    AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
                    ContentValues values = PackageRuleTable.toValues(rulesItem);
                    if (local != null) {
                        if (type != 2) {
                            String where = PackageRuleTable._id.name() + " = ? ";
                            String[] selectionArgs = {local.id + ""};
                            update(PackageRuleTable.tableName(), values, where,
                                    selectionArgs);
                        }
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    RuleRepository.mergeAdRulesByAd(rulesItem.rules, type);
                }
                return true;
            }
        });
    }

    /**
     * Replaces the type-40 groups with the server response when the response is newer than the
     * first stored type-40 group. Returns one of three resource strings: empty response, already
     * latest, or updated.
     */
    public static String updateAdRules(Context context, RulesResponse response, int type) {
        if (response == null || !response.hasRules()) {
            return context.getString(R.string.ad_rules_update_response_null);
        }
        Date response_update = DateUtils.parse(response.updateTime);
        AppInfo report = findFirstRuleGroup(40);

        // The update is skipped when a stored time exists and the response time is missing or not
        // later. Example: stored 10:00, response 10:00 is skipped, response 10:05 is applied; with
        // no stored group or no stored time it is always applied.
        if (report != null && report.updateTime != null && (response_update == null || !response_update.after(report.updateTime))) {
            return context.getString(R.string.ad_rules_is_latest);
        }

        // Current type-40 groups by package, used to keep a group disabled when the user had
        // switched it off.
        Map<String, AppInfo> local_rules = loadRuleGroupMap();

        List<AppInfo> rules = new ArrayList<>();
        for (HostRule datum : response.rules) {
            // Every incoming group is forced to type 40 before it is converted.
            datum.ruleType = 40;

            // Groups whose package starts with "http" are kept without host rules; other groups
            // are kept only if they have hosts.
            if (StringUtils.startsWith(datum.pkg, "http")) {
                AppInfo appInfo = new AppInfo(datum);
                appInfo.updateTime = DateUtils.now();
                rules.add(appInfo);
            } else if (datum.hasHosts()) {
                AppInfo appInfo = new AppInfo(datum);
                appInfo.updateTime = DateUtils.now();

                AppInfo local = local_rules.get(datum.pkg);
                if (local != null) {
                    // A locally disabled group stays disabled; a locally enabled group takes the
                    // state from the response.
                    if (!local.isEnable) {
                        appInfo.isEnable = false;
                    }
                }

                // One AdRule per host, each disabled when the group is disabled.
                appInfo.rules = new ArrayList<>();
                for (String old_host : datum.hosts) {
                    AdRule host = new AdRule(appInfo.packageName, appInfo.ruleType, old_host);
                    if (!appInfo.isEnable) {
                        host.isEnable = false;
                    }
                    appInfo.rules.add(host);
                }
                rules.add(appInfo);
            }
        }

        // Uses the forced save, so locked rows are overwritten too, and every group's sync time is
        // stamped.
        saveRuleGroupsForced(rules, type);

        return context.getString(R.string.ad_rules_update_success);
    }

    /**
     * Merges server groups into the type-30 data. isAll skips the freshness check. Existing "http"
     * groups are not sent again, and per-host disabled states from the stored rules carry over to
     * the new rules.
     */
    public static String updateAdRulesFromServer(Context context, RulesResponse response, boolean isAll, int type) {
        if (response == null || !response.hasRules()) {
            return context.getString(R.string.ad_rules_update_response_null);
        }
        Date response_update = DateUtils.parse(response.updateTime);
        AppInfo local_latest = findFirstHostsGroup();

        // When the stored type-30 data is already current this returns the is-latest string.
        if (!isAll && local_latest != null && local_latest.updateTime != null && (response_update == null || !response_update.after(local_latest.updateTime))) {
            return context.getString(R.string.ad_rules_is_latest);
        }

        // The stored type-30 groups, each with its rules mapped by ad value, so a host can be
        // matched to its old rule.
        Map<String, AppInfo> local_rules = loadHostsGroupsMap();

        List<AppInfo> rules = new ArrayList<>();
        for (HostRule datum : response.rules) {

            if (StringUtils.startsWith(datum.pkg, "http")) {
                // An "http" group already stored locally is left as it is and not saved again.
                if (!local_rules.containsKey(datum.pkg)) {
                    AppInfo appInfo = new AppInfo(datum);
                    appInfo.updateTime = DateUtils.now();
                    rules.add(appInfo);
                }

            } else if (datum.hasHosts()) {
                AppInfo appInfo = new AppInfo(datum);
                appInfo.updateTime = DateUtils.now();

                // A locally disabled group stays disabled, as in updateAdRules.
                AppInfo local = local_rules.get(datum.pkg);
                if (local != null) {
                    if (!local.isEnable) {
                        appInfo.isEnable = false;
                    }
                }

                appInfo.rules = new ArrayList<>();

                // The type is changed before the host rules are built, so the whitelist package's
                // rules are created with type 31 as well.
                if (StringUtils.isMatch("com.ixbevan.star.wars.domains.whitelist", appInfo.packageName)) {
                    appInfo.ruleType = 31;
                }

                for (String old_host : datum.hosts) {
                    AdRule host = new AdRule(appInfo.packageName, appInfo.ruleType, old_host);
                    if (!appInfo.isEnable) {
                        host.isEnable = false;
                    } else if (local != null && local.tasks != null) {
                        AdRule old = local.tasks.get(old_host);
                        if (old != null && !old.isEnable) {
                            host.isEnable = false;
                        }
                    }
                    appInfo.rules.add(host);
                }

                rules.add(appInfo);
            }
        }

        // Saved through saveRuleGroupsByType, so with type 2 existing group rows are not updated.
        saveRuleGroupsByType(rules, type);

        return context.getString(R.string.ad_rules_update_success);
    }

    /**
     * Runs in one transaction. isDel rows are deleted. Others are saved only when at least one
     * task is not deleted.
     */
    public static void saveSkipRules(final List<AppRule> rulesList) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppRule rulesItem : rulesList) {
                    if (rulesItem.isDel) {
                        // Deletes the package's rules of that type and its group row, then moves
                        // on without saving.
                        deleteSkipRule(rulesItem);
                        continue;
                    }

                    // Turns true at the first task that is not deleted. A group with no tasks
                    // stays false and is skipped.
                    boolean flag = false;
                    if (rulesItem.hasRules()) {
                        for (TaskInfo item : rulesItem.rules) {
                            flag = !item.isDeleted();
                            if (flag) {
                                break;
                            }
                        }
                    }
                    if (!flag) continue;

                    AppRule local = findSkipRule(rulesItem.packageName, rulesItem.ruleType);
                    // Rows where isLocked holds are never overwritten, and their rules are
                    // left as they are.
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values = PackageRuleTable.ruleToValues(rulesItem);
                    if (local != null) {
                        String where = PackageRuleTable._id.name() + " = ? ";
                        String[] selectionArgs = {local.id + ""};
                        update(PackageRuleTable.tableName(), values, where,
                                selectionArgs);
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    // The stored tasks of the package are replaced by the incoming list.
                    RuleRepository.replaceActRules(rulesItem.rules);
                }
                return true;
            }
        });
    }

    /**
     * Every group is saved, whether or not its tasks have run, except rows where isLocked
     * holds. The tasks are merged by type.
     */
    public static void saveSkipRulesByType(final List<AppRule> rulesList, final int type) {
        // An empty or null list returns at once without opening a transaction.
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppRule rulesItem : rulesList) {
                    AppRule local = findSkipRule(rulesItem.packageName, rulesItem.ruleType);
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values = PackageRuleTable.ruleToValues(rulesItem);
                    if (local != null) {
                        String where = PackageRuleTable._id.name() + " = ? ";
                        String[] selectionArgs = {local.id + ""};
                        update(PackageRuleTable.tableName(), values, where,
                                selectionArgs);
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    // Tasks are merged according to type instead of being replaced.
                    RuleRepository.mergeActRules(rulesItem.rules, type);
                }
                return true;
            }
        });
    }

    /**
     * Same selection as saveSkipRules. The tasks then go through replaceActRules.
     */
    public static void saveSkipRulesChecked(final List<AppRule> rulesList) {
        // An empty or null list returns at once without opening a transaction.
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppRule rulesItem : rulesList) {
                    if (rulesItem.isDel) {
                        deleteSkipRule(rulesItem);
                        continue;
                    }

                    boolean isCheck = false;
                    if (rulesItem.hasRules()) {
                        for (TaskInfo item : rulesItem.rules) {
                            isCheck = !item.isDeleted();
                            if (isCheck) {
                                break;
                            }
                        }
                    }
                    if (!isCheck) continue;

                    AppRule local = findSkipRule(rulesItem.packageName, rulesItem.ruleType);
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values = PackageRuleTable.ruleToValues(rulesItem);
                    if (local != null) {
                        String where = PackageRuleTable._id.name() + " = ? ";
                        String[] selectionArgs = {local.id + ""};
                        update(PackageRuleTable.tableName(), values, where,
                                selectionArgs);
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    RuleRepository.replaceActRules(rulesItem.rules);
                }
                return true;
            }
        });
    }

    /**
     * Upserts every group row in one transaction, with no deletion, lock or check filter and
     * without touching the rules.
     */
    public static void saveRuleGroups(final List<AppInfo> rulesList) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    saveRuleGroup(rulesItem);
                }
                return true;
            }
        });
    }

    /**
     * Saves wk groups in one transaction: isDel groups are deleted, rows where isLocked holds are
     * skipped, and the rest are upserted with s taken from isEnable.
     */
    public static void saveWkRules(final List<AppInfo> rulesList) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    if (rulesItem.isDel) {
                        deleteAndCheck(rulesItem);
                        continue;
                    }

                    AppInfo local = findRuleGroup(rulesItem.packageName, rulesItem.ruleType);
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values;
                    values = PackageRuleTable.toValues(rulesItem);
                    // s is written explicitly from isEnable, which sets the row's enable state
                    // directly from the incoming group.
                    ContentValuesUtil.putInt(values, PackageRuleTable.s.name(), rulesItem.isEnable ? 1 : 0);
                    if (local != null) {
                        String where = PackageRuleTable._id.name() + " = ? ";
                        String[] selectionArgs = {local.id + ""};
                        update(PackageRuleTable.tableName(), values, where,
                                selectionArgs);
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    // The group's wkRules list, not its rules list, is stored here.
                    RuleRepository.replaceAdRecords(rulesItem.wkRules);
                }
                return true;
            }
        });
    }

    /**
     * Counts the enabled rules of each package, for the listed at values, skipping packages ending
     * in ".Login". Packages with no matching rule are absent from the map rather than mapped to 0.
     */
    public static Map<String, Integer> loadPackageCounts() {
        DbManager dbManager = DbManager.getInstance();
        Map<String, Integer> pkgEventCounts = new HashMap<String, Integer>();
        Cursor query = null;
        try {
            // The five at values and the enabled state are bound as arguments in the same order as
            // the placeholders.
            query = dbManager.rawQuery("select pkg, count(ad) from rules where pkg not like '%.Login' and " + RulesTable.at.name() + " in (?,?,?,?,?) and s = ? group by 1", new String[]{9 + "", 500 + "", 502 + "", 501 + "", 503 + "", 1 + ""});
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                int count = query.getInt(1);
                pkgEventCounts.put(pkg, count);
            }
        } finally {
            if (query != null) query.close();
        }
        return pkgEventCounts;
    }

    /**
     * Like saveWkRules without deletion: unlocked groups are upserted, with type 2 leaving
     * existing rows unchanged, and the wkRules are merged by type.
     */
    public static void saveWkRulesByType(final List<AppInfo> rulesList, final int type) {
        if (rulesList == null || rulesList.size() <= 0) {
            return;
        }
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                for (AppInfo rulesItem : rulesList) {
                    AppInfo local = findRuleGroup(rulesItem.packageName, rulesItem.ruleType);
                    if (local != null && local.isLocked()) {
                        continue;
                    }

                    ContentValues values;
                    values = PackageRuleTable.toValues(rulesItem);
                    ContentValuesUtil.putInt(values, PackageRuleTable.s.name(), rulesItem.isEnable ? 1 : 0);
                    if (local != null) {
                        if (type != 2) {
                            String where = PackageRuleTable._id.name() + " = ? ";
                            String[] selectionArgs = {local.id + ""};
                            update(PackageRuleTable.tableName(), values, where,
                                    selectionArgs);
                        }
                    } else {
                        insert(PackageRuleTable.tableName(), values);
                    }
                    RuleRepository.mergeAdRecords(rulesItem.wkRules, type);
                }
                return true;
            }
        });
    }

    /**
     * For a new group the full row is inserted. For an existing one only the sync time and, when
     * it changed, the home activity are updated; the other stored columns are kept.
     */
    public static boolean saveRuleGroupInfo(AppInfo rulesItem) {
        boolean success = true;
        rulesItem.lstSyncTime = System.currentTimeMillis();

        // A missing app name is looked up from the installed package before the row is written.
        if (TextUtils.isEmpty(rulesItem.appName)) {
            rulesItem.appName = PackageUtils.getAppName(rulesItem.getPackageName());
        }

        AppInfo local = findRuleGroup(rulesItem.getPackageName(), rulesItem.ruleType);
        if (local != null) {
            ContentValues values = new ContentValues();
            ContentValuesUtil.putLong(values, PackageRuleTable.z5.name(), rulesItem.lstSyncTime);

            // An empty home activity never clears the stored one; it is written only when
            // non-empty and different.
            if (!TextUtils.isEmpty(rulesItem.homeAct) && !rulesItem.homeAct.equals(local.homeAct)) {
                ContentValuesUtil.putString(values, PackageRuleTable.h.name(), rulesItem.homeAct);
            }

            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            success = update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        } else {
            ContentValues values = PackageRuleTable.toValues(rulesItem);
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * Inserts a new skip group, or fills in missing details of an existing one. Returns true
     * without writing when there is nothing to change.
     */
    public static boolean saveSkipGroupInfo(AppRule rulesItem) {
        boolean success = true;

        if (TextUtils.isEmpty(rulesItem.appName)) {
            rulesItem.appName = PackageUtils.getAppName(rulesItem.packageName);
        }

        AppRule local = findSkipRule(rulesItem.packageName, rulesItem.ruleType);
        if (local != null) {
            ContentValues values = new ContentValues();

            if (!TextUtils.isEmpty(rulesItem.homeAct) && !rulesItem.homeAct.equals(local.homeAct)) {
                ContentValuesUtil.putString(values, PackageRuleTable.h.name(), rulesItem.homeAct);
            }

            // Content is written only when the stored row has none, so an existing value is never
            // overwritten here.
            if (TextUtils.isEmpty(local.content) && !TextUtils.isEmpty(rulesItem.content)) {
                ContentValuesUtil.putString(values, PackageRuleTable.m.name(), rulesItem.content);
            }

            // An update with no values is avoided; values is empty when neither the home activity
            // nor the content changed.
            if (values.size() > 0) {
                String where = PackageRuleTable._id.name() + " = ? ";
                String[] selectionArgs = {local.id + ""};
                return update(PackageRuleTable.tableName(), values, where,
                        selectionArgs);
            }

            return true;
        } else {
            ContentValues values = PackageRuleTable.ruleToValues(rulesItem);
            long rowId = insert(PackageRuleTable.tableName(), values);
            success = rowId != -1;
        }
        return success;
    }

    /**
     * For one rule type, sets ex of the given row to 4 and adds 5 to ex of every other row.
     * Example: rows with ex 0, 3 and 9, the second one chosen, become 5, 4 and 14;
     * loadRuleGroupsSortedByType sorts by ex ascending within the same s value.
     */
    public static boolean markRulesExpired(int id, int type) {
        DbManager dbManager = DbManager.getInstance();
        try {
            String sql;
            sql = "UPDATE " + PackageRuleTable.tableName() + " SET ex = CASE WHEN _id = ? THEN 4 ELSE ex + 5 END WHERE " + PackageRuleTable.rt.name() + " = ? ";
            dbManager.execSql(sql,
                    new String[]{String.valueOf(id), String.valueOf(type)});

            // The method returns true whether or not the statement succeeded.
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Writes z4 of an existing group. When no group exists nothing is inserted and true is
     * returned.
     */
    public static boolean setAutoStat(String pkg, int type, int stat) {
        AppInfo local = findRuleGroup(pkg, type);
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, PackageRuleTable.z4.name(), stat);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            return update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        }
        return true;
    }

    /**
     * Writes z2 of an existing group; loadPackagesWithReplaceOn later selects type-19 enabled rows
     * whose z2 is 2. Returns true when no group exists.
     */
    public static boolean setReplaceStat(String pkg, int type, int stat) {
        AppInfo local = findRuleGroup(pkg, type);
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, PackageRuleTable.z2.name(), stat);
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            return update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        }
        return true;
    }

    /**
     * Writes z1 together with the current time in z5 for an existing group; returns true when no
     * group exists.
     */
    public static boolean setRuleStatWithTime(String pkg, int type, int stat) {
        AppInfo local = findRuleGroup(pkg, type);
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, PackageRuleTable.z1.name(), stat);
        ContentValuesUtil.putLong(values, PackageRuleTable.z5.name(), System.currentTimeMillis());
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            return update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        }
        return true;
    }

    /**
     * Sets s for every row of the given type in one update.
     */
    public static boolean setEnableByType(int type, boolean isEnable) {
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, PackageRuleTable.s.name(), isEnable ? 1 : 0);
        String where = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = {type + ""};
        return update(PackageRuleTable.tableName(), values, where,
                selectionArgs);
    }

    /**
     * Sets s and stamps z5 for one existing group; returns true without inserting when the group
     * is missing.
     */
    public static boolean setEnableWithTime(String pkg, int type, boolean isEnable) {
        AppInfo local = findRuleGroup(pkg, type);
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, PackageRuleTable.s.name(), isEnable ? 1 : 0);
        ContentValuesUtil.putLong(values, PackageRuleTable.z5.name(), System.currentTimeMillis());
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            return update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        }
        return true;
    }

    /**
     * Stamps ut with the current date string and z5 with the current time for an existing group;
     * returns true when the group is missing.
     */
    public static boolean setUpdateTime(String pkg, int type) {
        AppInfo local = findRuleGroup(pkg, type);
        ContentValues values = new ContentValues();
        ContentValuesUtil.putString(values, PackageRuleTable.ut.name(), DateUtils.nowString());
        ContentValuesUtil.putLong(values, PackageRuleTable.z5.name(), System.currentTimeMillis());
        if (local != null) {
            String where = PackageRuleTable._id.name() + " = ? ";
            String[] selectionArgs = {local.id + ""};
            return update(PackageRuleTable.tableName(), values, where,
                    selectionArgs);
        }
        return true;
    }

    /**
     * Saves the group row and passes its rules to applyAdRules in one transaction; a null group
     * does nothing.
     */
    public static void deleteRuleGroup(final AppInfo groupInfo) {
        if (groupInfo != null) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    RuleManager.saveRuleGroup(groupInfo);
                    RuleRepository.applyAdRules(groupInfo.rules);
                    return true;
                }
            });
        }
    }

    /**
     * Loads the enabled rules of one package for the listed at values, keyed by their ad value;
     * when two rules share an ad value, the later one in the result replaces the earlier.
     */
    public static Map<String, AppSummary> loadRulesForPackage(String packageName) {
        DbManager dbManager = DbManager.getInstance();
        Map<String, AppSummary> cached = new HashMap<>();
        Cursor query = null;
        String sql =
                RulesTable.pkg.name() + " = ? and " + RulesTable.at.name() + " in (?,?,?,?,?) and s = ?";
        String[] params = new String[]{packageName, 9 + "", 500 + "", 502 + "", 501 + "", 503 + "", 1 + ""};
        try {
            query = dbManager.queryGrouped(RulesTable.tableName(),
                    new String[]{RulesTable._id.name(), RulesTable.ad.name(), RulesTable.ut.name(), RulesTable.s.name()}, sql, params, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppSummary appBean = new AppSummary();

                appBean.id = query.getInt(0);
                appBean.fullName = query.getString(1);
                appBean.updateTime = query.getString(2);
                appBean.isEnable = query.getInt(3) == 1;

                cached.put(appBean.fullName, appBean);
            }
        } finally {
            if (query != null) query.close();
        }
        return cached;
    }

    /**
     * Enabled groups come first (s descending), then lower ex values; markRulesExpired sets ex to
     * move one row ahead of the others.
     */
    public static List<AppInfo> loadRuleGroupsSortedByType(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC, "
                    + PackageRuleTable.ex.name() + " ASC");
            while (query.moveToNext()) {
                rulesList.add(PackageRuleTable.toAppInfo(query));
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Returns the first row for the package and type, or null. Most upserts here use it to choose
     * between update and insert.
     */
    public static AppInfo findRuleGroup(String packageName, int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        AppInfo group = null;
        String selection = PackageRuleTable.pkg.name() + " = ? and "
                          + PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{packageName, ruleType + ""};
        Cursor query = null;
        try {
            query = dbManager.queryWhere(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs);
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppInfo(query);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }


    // package name of the group most recently read while building the hook rules
    private static String tag = "";

    /**
     * Gives code in this package access to the shared busy flag.
     */
    static AtomicBoolean getRunning() {
        return running;
    }

    /**
     * Package-private read of the last package recorded by setTag.
     */
    static String getTag() {
        return tag;
    }

    /**
     * Collects the package names of one rule type; a set, so duplicates collapse.
     */
    public static Set<String> loadPackageNames(int type) {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();

        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Called once per cursor row by the refresh tasks, so it changes many times during one
     * refresh.
     */
    static void setTag(String tag) {
        RuleManager.tag = tag;
    }

    /**
     * Counts events per package for at values up to 4, largest count first.
     */
    public static List<AppStatistic> loadEventCounts() {
        DbManager dbManager = DbManager.getInstance();
        List<AppStatistic> counts = new ArrayList<AppStatistic>();
        Cursor query = null;
        try {
            query = dbManager.rawQuery("select pkg,count(pkg) from events where at <= 4 group by 1 order by 2 desc", null);
            while (query.moveToNext()) {
                counts.add(AppStatistic.fromCursor(query));
            }
        } finally {
            if (query != null) query.close();
        }
        return counts;
    }

    /**
     * Deletes every group row of the package, of any type, and returns true when at least one row
     * was removed.
     */
    public static boolean hasPackage(String packageName) {
        String where = PackageRuleTable.pkg.name() + " = ? ";
        String[] args = new String[]{packageName};
        if (TextUtils.isEmpty(where)) {
            return true;
        }
        DbManager dbManager = DbManager.getInstance();
        int count = dbManager.delete(PackageRuleTable.tableName(), where, args);
        return count > 0;
    }

    /**
     * Packages of enabled type-4 groups.
     */
    public static Set<String> loadEnabledHostPackages() {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();

        String selection = PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = ? ";
        String[] selectionArgs = new String[]{"4", "1"};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Deletes the group rows of the package and type, and returns true when at least one row was
     * removed.
     */
    public static boolean hasRule(String packageName, int ruleType) {
        String where = PackageRuleTable.pkg.name() + " = ? AND "
                      + PackageRuleTable.rt.name() + " = ? ";
        String[] args = new String[]{packageName, ruleType + ""};
        if (TextUtils.isEmpty(where)) {
            return true;
        }
        DbManager dbManager = DbManager.getInstance();
        int count = dbManager.delete(PackageRuleTable.tableName(), where, args);
        return count > 0;
    }

    /**
     * Loads the skip groups of a type, enabled first, each with its task list loaded by a separate
     * query.
     */
    public static List<AppRule> loadSkipRulesByType(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppRule> rulesList = new ArrayList<AppRule>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC ");
            while (query.moveToNext()) {
                AppRule appInfo = PackageRuleTable.toAppRule(query);

                List<TaskInfo> tasks = RuleRepository.listActRules(appInfo.packageName, appInfo.ruleType);
                appInfo.rules = tasks;

                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Deletes the group's rules first and then its row; the result tells whether a group row
     * existed.
     */
    public static boolean deleteAndCheck(AppInfo groupsItem) {
        RuleRepository.deleteRulesByPkgAndType(groupsItem.getPackageName(), groupsItem.ruleType);
        return hasRule(groupsItem.getPackageName(), groupsItem.ruleType);
    }

    /**
     * Counts events per package for at value 40, largest count first.
     */
    public static List<AppStatistic> loadAdEventCounts() {
        DbManager dbManager = DbManager.getInstance();
        List<AppStatistic> counts = new ArrayList<AppStatistic>();
        Cursor query = null;
        try {
            query = dbManager.rawQuery("select pkg,count(pkg) from events where at = 40 group by 1 order by 2 desc", null);
            while (query.moveToNext()) {
                counts.add(AppStatistic.fromCursor(query));
            }
        } finally {
            if (query != null) query.close();
        }
        return counts;
    }

    /**
     * Same two-step deletion as deleteAndCheck, for a skip group.
     */
    public static boolean deleteSkipRule(AppRule groupsItem) {
        RuleRepository.deleteRulesByPkgAndType(groupsItem.packageName, groupsItem.ruleType);
        return hasRule(groupsItem.packageName, groupsItem.ruleType);
    }

    /**
     * Returns the first stored skip group for the package and type, or null.
     */
    public static AppRule findSkipRule(String packageName, int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        AppRule group = null;
        String selection = PackageRuleTable.pkg.name() + " = ? and "
                          + PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{packageName, ruleType + ""};
        Cursor query = null;
        try {
            query = dbManager.queryWhere(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs);
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppRule(query);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }

    /**
     * Type-40 groups keyed by package, each with its rules mapped by ad value; a package listed
     * twice keeps the later row.
     */
    public static Map<String, AppInfo> loadRuleGroupMap() {
        List<AppInfo> rulesList = loadPackageRuleGroups(40);
        Map<String, AppInfo> localMap = new HashMap<>();
        for (AppInfo hostsInfo : rulesList) {
            localMap.put(hostsInfo.packageName, hostsInfo);
            hostsInfo.tasks = RuleRepository.mapAdRulesByAd(hostsInfo.packageName, hostsInfo.ruleType);
        }
        return localMap;
    }

    /**
     * Like findSkipRule, but orders by _id and also loads the group's tasks.
     */
    public static AppRule findSkipRuleWithRules(String packageName, int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        AppRule group = null;
        String selection = PackageRuleTable.pkg.name() + " = ? AND "
                          + PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{packageName, ruleType + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppRule(query);

                group.rules = RuleRepository.listActRules(packageName, group.ruleType);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }

    /**
     * Package names of type-1 groups with the given status. A name ending in ".Login" is cut
     * before that suffix, so "com.x.Login" and "com.x" count as one package.
     */
    public static Set<String> loadAppliedPackages(boolean status) {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();
        Cursor query = null;
        try {
            query = dbManager.rawQuery("select distinct(pkg) from apps where rt = 1 and s = " + (status ? "1" : 0), null);
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                if (!TextUtils.isEmpty(pkg)) {
                    if (pkg.endsWith(".Login")) {
                        // split takes a regular expression, where the dot matches any character;
                        // element 0 is the text before the match.
                        pkg = pkg.split(".Login")[0];
                    }
                    packageNames.add(pkg);
                }
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Like loadSkipRulesByType but sorted by s then ex, and without loading tasks.
     */
    public static List<AppRule> loadSkipRulesSorted(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppRule> rulesList = new ArrayList<AppRule>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC, "
                    + PackageRuleTable.ex.name() + " ASC");
            while (query.moveToNext()) {
                AppRule appInfo = PackageRuleTable.toAppRule(query);
                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * All groups of a type in _id order, each with a rule count from a separate query.
     */
    public static List<AppInfo> loadRuleGroupsWithCount(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);
                int count = RuleRepository.countRules(appInfo.packageName, appInfo.ruleType);
                appInfo.rulesCount = count;
                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Only groups whose package starts with "http", case-insensitive, each with its rule count.
     */
    public static List<AppInfo> loadHttpRuleGroups(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ?  and "
                          + PackageRuleTable.pkg.name() + " like 'http%' COLLATE NOCASE";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);
                int count = RuleRepository.countRules(appInfo.packageName, appInfo.ruleType);
                appInfo.rulesCount = count;

                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Groups of a type, enabled first. Groups whose package starts with "http" keep whatever rules
     * field toAppInfo gave them; the others get their rules from RuleRepository.
     */
    public static List<AppInfo> loadRuleGroupsWithRules(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);
                if (!StringUtils.startsWith(appInfo.packageName, "http")) {
                    List<AdRule> tasks = RuleRepository.listRulesByPkgAndType(appInfo.packageName, appInfo.ruleType);
                    appInfo.rules = tasks;
                }
                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Only package name, rule type and enable state are set on the returned objects.
     */
    public static List<AppInfo> loadPackageRuleGroups(int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{ruleType + ""};
        Cursor query = null;
        try {
            // Only the package and s columns are read, which is why the returned objects carry so
            // little.
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name(), PackageRuleTable.s.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = query.getString(0);
                appInfo.isEnable = query.getInt(1) == 1;
                appInfo.ruleType = ruleType;
                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Same query and filling as loadRuleGroupsWithRules.
     */
    public static List<AppInfo> loadRuleGroupsWithRulesList(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);
                if (!StringUtils.startsWith(appInfo.packageName, "http")) {
                    List<AdRule> tasks = RuleRepository.listRulesByPkgAndType(appInfo.packageName, appInfo.ruleType);
                    appInfo.rules = tasks;
                }
                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Total count of events with at value 40; 0 when the cursor has no row.
     */
    public static int countEvents40() {
        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            query = dbManager.rawQuery("select count(_id) from events where at = 40 ", null);
            if (query.moveToNext()) {
                return query.getInt(0);
            }
        } finally {
            if (query != null) query.close();
        }
        return 0;
    }

    /**
     * First group for the package and type in _id order, with its rules, or null.
     */
    public static AppInfo findRuleGroupWithRules(String packageName, int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        AppInfo group = null;
        String selection = PackageRuleTable.pkg.name() + " = ? AND "
                          + PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{packageName, ruleType + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppInfo(query);

                group.rules = RuleRepository.listRulesByPkgAndType(packageName, group.ruleType);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }

    /**
     * Returns the first row of the given type or null; freshness checks compare a response time
     * against this row's updateTime.
     */
    public static AppInfo findFirstRuleGroup(int ruleType) {
        DbManager dbManager = DbManager.getInstance();
        AppInfo group = null;
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{ruleType + ""};
        Cursor query = null;
        try {
            // Only the first row is read here whatever the final argument selects.
            query = dbManager.queryFull(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null, null
                    , " 1");
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppInfo(query);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }

    /**
     * Groups of a type, enabled first, each with its rules loaded, including "http" groups.
     */
    public static List<AppInfo> loadRuleGroupsSorted(int type) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? ";
        String[] selectionArgs = new String[]{type + ""};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable.s.name() + " DESC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);

                List<AdRule> appRules = RuleRepository.listRulesByPkgAndType(appInfo.packageName, appInfo.ruleType);
                appInfo.rules = appRules;

                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Type-30 groups keyed by package with their rules mapped by ad value, used by
     * updateAdRulesFromServer to keep disabled states.
     */
    public static Map<String, AppInfo> loadHostsGroupsMap() {
        List<AppInfo> rulesList = loadPackageRuleGroups(30);
        Map<String, AppInfo> localMap = new HashMap<>();
        for (AppInfo hostsInfo : rulesList) {
            localMap.put(hostsInfo.packageName, hostsInfo);
            Map<String, AdRule> tasks = RuleRepository.mapAdRulesByAd(hostsInfo.packageName, hostsInfo.ruleType);
            hostsInfo.tasks = tasks;
        }
        return localMap;
    }

    /**
     * Groups with the given type and enable state, each with only its rules of the same enable
     * state.
     */
    public static List<AppInfo> loadRuleGroupsByEnable(int ruleType, boolean enable) {
        DbManager dbManager = DbManager.getInstance();
        List<AppInfo> rulesList = new ArrayList<AppInfo>();
        String selection = PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = ?";
        String[] selectionArgs = new String[]{ruleType + "", enable ? "1" : "0"};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                AppInfo appInfo = PackageRuleTable.toAppInfo(query);

                List<AdRule> appRules = RuleRepository.listEnabledRules(appInfo.packageName, appInfo.ruleType, enable);
                appInfo.rules = appRules;

                rulesList.add(appInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return rulesList;
    }

    /**
     * Distinct package names of type-1777 groups.
     */
    public static Set<String> loadDistinctPackages() {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();
        Cursor query = null;
        try {
            String selection = PackageRuleTable.rt.name() + " = ? ";
            String[] selectionArgs = new String[]{"1777"};
            query = dbManager.queryDistinct(true, PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs);
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Type-1 groups with the given enable state, keyed by package; a package with several rows
     * keeps the last one read.
     */
    public static Map<String, SkipRuleEntry> loadSkipEnabledMap(boolean enabled) {
        DbManager dbManager = DbManager.getInstance();
        Map<String, SkipRuleEntry> wkRules = new HashMap<String, SkipRuleEntry>();
        Cursor query = null;
        try {
            String selection = PackageRuleTable.rt.name() + " = ? AND "
                              + PackageRuleTable.s.name() + " = ? ";
            String[] selectionArgs = new String[]{1 + "", enabled ? 1 + "" : 0 + ""};
            query = dbManager.queryWhere(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs);
            while (query.moveToNext()) {
                SkipRuleEntry rulesInfo = PackageRuleTable.toSkipEntry(query);
                wkRules.put(rulesInfo.pkg, rulesInfo);
            }
        } finally {
            if (query != null) query.close();
        }
        return wkRules;
    }

    /**
     * Packages of enabled type-1111 groups.
     */
    public static Set<String> loadActiveWkPackages() {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();

        String selection = PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = ?";
        String[] selectionArgs = new String[]{"1111", "1"};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Reads every matching type-1 row and keeps the last one; returns null when none match.
     */
    public static SkipRuleEntry findSkipRuleByPkg(String pkg) {
        DbManager dbManager = DbManager.getInstance();
        SkipRuleEntry wkRulesInfo = null;
        Cursor query = null;
        try {
            String selection = PackageRuleTable.rt.name() + " = ? AND "
                              + PackageRuleTable.pkg.name() + " = ? ";
            String[] selectionArgs = new String[]{1 + "", pkg};
            query = dbManager.queryWhere(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs);
            while (query.moveToNext()) {
                wkRulesInfo = PackageRuleTable.toSkipEntry(query);
            }
        } finally {
            if (query != null) query.close();
        }
        return wkRulesInfo;
    }

    /**
     * Returns the first group of type 10 or 20 for one fixed package name, or null.
     */
    public static AppInfo findZhihuRule() {
        DbManager dbManager = DbManager.getInstance();
        AppInfo group = null;
        String selection = PackageRuleTable.pkg.name() + " = ? and "
                          + PackageRuleTable.rt.name() + " in(?,?) ";
        String[] selectionArgs = new String[]{"com.zhihu.android", "10", "20"};
        Cursor query = null;
        try {
            query = dbManager.queryWhere(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs);
            if (query.moveToNext()) {
                group = PackageRuleTable.toAppInfo(query);
            }
        } finally {
            if (query != null) query.close();
        }
        return group;
    }

    /**
     * Packages of type-1 enabled groups with z4 = 2, the value saveRuleGroupsWithChecks writes for
     * wk groups.
     */
    public static Set<String> loadPackagesWithFlag() {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();

        String selection = PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = ? AND "
                          + PackageRuleTable.z4.name() + " = ? ";
        String[] selectionArgs = new String[]{"1", "1", "2"};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Splits stored rules, then recomputes the per-type group counters and two rule counters in
     * PrefStore. Returns true when no query throws.
     */
    public static boolean initCounts() {
        RuleSplitter.splitStoredRules();
        // The per-type counters are zeroed first, so a type with no groups reads 0 instead of an
        // older total.
        PrefStore.put("ba_jie_count", 0);
        PrefStore.put("sp_ba_jie_dir_count", 0);
        PrefStore.put("ba_jie_task_count", 0);
        PrefStore.put("sp_proxy_rule_count", 0);
        PrefStore.put("wu_kong_count", 0);
        PrefStore.put("wk_block_view_count", 0);
        PrefStore.put("wu_kong_urls_count", 0);
        PrefStore.put("wu_kong_replace_count", 0);
        PrefStore.put("wu_kong_host_count", 0);
        PrefStore.put("wu_kong_ifw_count", 0);

        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            // Counts groups per type, ignoring packages ending in ".Login"; types not listed in
            // the switch are ignored.
            query = dbManager.rawQuery("select rt,count(rt) from apps where pkg not like '%.Login' group by 1", null);
            while (query.moveToNext()) {
                int rt = query.getInt(0);
                int count = query.getInt(1);
                switch (rt) {
                    case 1:
                        PrefStore.put("ba_jie_count", count);
                        break;
                    case 4:
                        PrefStore.put("sp_proxy_rule_count", count);
                        break;
                    case 14:
                        PrefStore.put("wk_block_view_count", count);
                        break;
                    case 20:
                        PrefStore.put("wu_kong_replace_count", count);
                        break;
                    case 19:
                        PrefStore.put("sp_ba_jie_dir_count", count);
                        break;
                    case 30:
                        PrefStore.put("wu_kong_host_count", count);
                        break;
                    case 1111:
                        PrefStore.put("ba_jie_task_count", count);
                        break;
                    case 10:
                        PrefStore.put("wu_kong_count", count);
                        break;
                    case 11:
                        PrefStore.put("wu_kong_urls_count", count);
                        break;
                }
            }
        } finally {
            if (query != null) query.close();
        }

        try {
            // Counts distinct packages that have an enabled rule for the listed at values.
            query = dbManager.rawQuery("select count(distinct pkg) from rules where pkg not like '%.Login' and at in (9,500,502,501,503) and s = 1", null);
            if (query.moveToNext()) {
                int rt = query.getInt(0);
                PrefStore.put("wu_kong_ifw_count", rt);
            }
        } finally {
            if (query != null) query.close();
        }


        try {
            // sp_whitelists_count is not among the counters zeroed above; it changes only when
            // this query returns a row.
            query = dbManager.rawQuery("select count(distinct pkg) from ex_rules", null);
            if (query.moveToNext()) {
                long rt = query.getLong(0);
                PrefStore.put("sp_whitelists_count", rt);
            }
        } finally {
            if (query != null) query.close();
        }

        return true;
    }

    /**
     * Builds the task set of one package from its enabled type-1111 group and always passes it to
     * SkipRuleCache, so a package with no such group is cached with an empty PackageTasks.
     */
    public static PackageTasks loadSkipRuleDetail(String packageName) {
        DbManager dbManager = DbManager.getInstance();
        String selection = PackageRuleTable.pkg.name() + " = ? AND "
                          + PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = 1";
        String[] selectionArgs = new String[]{packageName, "1111"};
        Cursor query = null;
        PackageTasks packageTasks = new PackageTasks(packageName);
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(), PackageRuleTable.projection(), selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            if (query.moveToNext()) {
                AppRule appInfo = PackageRuleTable.toAppRule(query);
                // packageTasks is new, so its homeAct is taken from the stored row whenever that
                // row has one.
                if (TextUtils.isEmpty(packageTasks.homeAct) && !TextUtils.isEmpty(appInfo.homeAct))
                    packageTasks.homeAct = appInfo.homeAct;
                packageTasks.isEnable = appInfo.isEnable;

                // Tasks are loaded only when the group row exists; otherwise the field keeps the
                // value given by the constructor.
                packageTasks.tasks = RuleRepository.mapActRulesByAct(packageName, 1111, true);
            }
        } finally {
            if (query != null) query.close();
        }

        SkipRuleCache.cacheTasks(packageTasks, AA.getContext().getRuleCache(), packageName);

        return packageTasks;
    }

    /**
     * Total count of events with at values up to 4; 0 when the cursor has no row.
     */
    public static int countEventsLe4() {
        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            query = dbManager.rawQuery("select count(_id) from events where at <= 4 ", null);
            if (query.moveToNext()) {
                return query.getInt(0);
            }
        } finally {
            if (query != null) query.close();
        }
        return 0;
    }

    /**
     * Packages of enabled type-19 groups with z2 = 2, the value setReplaceStat can write.
     */
    public static Set<String> loadPackagesWithReplaceOn() {
        DbManager dbManager = DbManager.getInstance();
        Set<String> packageNames = new HashSet<String>();

        String selection = PackageRuleTable.rt.name() + " = ? AND "
                          + PackageRuleTable.s.name() + " = ? AND "
                          + PackageRuleTable.z2.name() + " = ? ";
        String[] selectionArgs = new String[]{"19", "1", "2"};
        Cursor query = null;
        try {
            query = dbManager.queryGrouped(PackageRuleTable.tableName(),
                    new String[]{PackageRuleTable.pkg.name()}, selection, selectionArgs, null, null,
                    PackageRuleTable._id.name() + " ASC ");
            while (query.moveToNext()) {
                String pkg = query.getString(0);
                packageNames.add(pkg);
            }
        } finally {
            if (query != null) query.close();
        }
        return packageNames;
    }

    /**
     * Counts adHosts rows by s and stores the totals for s 0 and 1, reset to 0 beforehand so a
     * missing status reads 0.
     */
    public static boolean initDnsCounts() {
        DbManager dbManager = DbManager.getInstance();
        Cursor query = null;
        try {
            PrefStore.put("sp_proxy_dns_rule_disable_count", 0);
            PrefStore.put("sp_proxy_dns_rule_enable_count", 0);
            query = dbManager.rawQuery("select s,count(*) from adHosts group by 1 order by 1 asc", null);
            while (query.moveToNext()) {
                int s = query.getInt(0);
                int count = query.getInt(1);
                switch (s) {
                    case 0:
                        PrefStore.put("sp_proxy_dns_rule_disable_count", count);
                        break;
                    case 1:
                        PrefStore.put("sp_proxy_dns_rule_enable_count", count);
                        break;
                }
            }
        } finally {
            if (query != null) query.close();
        }
        return true;
    }

    /**
     * Returns the ad key of the first rule found for a fixed package with the given at and status
     * arguments, or an empty string when there is none.
     */
    public static String fetchWeChatAdKey() {
        String pkg = "com.tencent.mm";

        ArrayList<AdRule> adRules = RuleRepository.listRulesByPkgAndAt(pkg, 888, 1, 0);

        if (adRules.size() > 0) {
            RuleRepository.hasLoginRule();
            return adRules.get(0).adKey;
        }

        return "";
    }

    /**
     * The type-30 form of findFirstRuleGroup, used for the freshness check in
     * updateAdRulesFromServer.
     */
    public static AppInfo findFirstHostsGroup() {
        return findFirstRuleGroup(30);
    }

}
