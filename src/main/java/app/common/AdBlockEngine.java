package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrivex.sunflower.xp.model.HookConfig;

import java.io.File;

/**
 * The hook engine's store: one table per name ("rules", "replaces", with the schema suffix) in the
 * database "ad_engine", one row per package holding its HookConfig, which the hook side reads.
 * A committed table is listed in "commits" with its time. It also replaces files that type-20
 * rules name (see common.FileOps).
 */
public class AdBlockEngine {
    private static SQLiteDatabase db;

    /** Opens the store (again). */
    public static synchronized void init(Context context) {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = context.openOrCreateDatabase("ad_engine", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists commits (name text primary key, time integer)");
    }

    private static synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            init(com.lorrivex.sunflower.none.ui.AA.getContext());
        }
        return db;
    }

    private static void ensureTable(String table) {
        db().execSQL("create table if not exists " + table + " (pkg text primary key, config text)");
    }

    /** Empties every engine table. */
    public static void clear() {
        try (Cursor c = db().rawQuery("select name from sqlite_master where type = 'table' and name not in ('commits', 'android_metadata')", null)) {
            while (c.moveToNext()) {
                db().delete(c.getString(0), null, null);
            }
        }
    }

    /** Drops every engine table. */
    public static void resetAll() {
        try (Cursor c = db().rawQuery("select name from sqlite_master where type = 'table' and name not in ('commits', 'android_metadata')", null)) {
            while (c.moveToNext()) {
                db().execSQL("drop table if exists " + c.getString(0));
            }
        }
        db().delete("commits", null, null);
    }

    /** Makes sure the rule tables exist. */
    public static void loadEngine(Context context) {
        ensureTable(app.storage.TableNameResolver.resolve(context, "rules", config.AppConfig.getSuffix()));
        ensureTable(app.storage.TableNameResolver.resolve(context, "replaces", config.AppConfig.getSuffix()));
    }

    /** Marks the rule tables as new for the hook side. */
    public static void refreshEngine(Context context) {
        commitTable(config.AppConfig.getSuffix(), app.storage.TableNameResolver.resolve(context, "rules", config.AppConfig.getSuffix()));
    }

    public static void clearTable(String table) {
        ensureTable(table);
        db().delete(table, null, null);
    }

    /** Stores a package's config in the table. */
    public static boolean writeRule(String suffix, boolean isRulesTable, String table, String pkg, HookConfig config) {
        ensureTable(table);
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("config", config.toString());
        return db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Marks the table as complete. */
    public static boolean commitTable(String suffix, String table) {
        ensureTable(table);
        ContentValues values = new ContentValues();
        values.put("name", table);
        values.put("time", System.currentTimeMillis());
        return db().insertWithOnConflict("commits", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Replaces the file with an empty one. */
    public static boolean replaceFile(String path, boolean replaceEnabled, Context context) {
        return !replaceEnabled || common.FileOps.replaceFile(new File(path));
    }

    /** Replaces the folder with an empty file, so that it cannot be filled again. */
    public static boolean replaceDir(String path, boolean replaceEnabled, Context context) {
        return !replaceEnabled || common.FileOps.replaceDir(new File(path));
    }

    /** Removes the file or folder, keeping it aside. */
    public static boolean moveAside(String path, boolean replaceEnabled, Context context) {
        File target = new File(path);
        return !replaceEnabled || !target.exists() || target.renameTo(new File(path + ".bak"));
    }

    /** Puts back what a replace kept aside. */
    public static boolean recoverAd(String path, Object unused) {
        return common.FileOps.restoreFile(new File(path)).isEmpty();
    }

    /** The file's text, or "" when it cannot be read. */
    public static String readText(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Tells the user that the package has no rules to write (from any thread). */
    public static void showNoRules(Context context, String pkg) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> app.toast.ToastUtils.showToast(context,
                context.getString(me.app.xp.ad.hammer.R.string.ifw_no_rules, pkg)));
    }

    /** Writes the intent-firewall files of the packages named (';' between them) from their rules. */
    public static void blockIfwApp(String packages) {
        for (String pkg : packages.split(";")) {
            java.util.List<firewall.RuleItem> acts = new java.util.ArrayList<>();
            java.util.List<firewall.RuleItem> services = new java.util.ArrayList<>();
            for (com.ixbevan.star.wars.model.AdRule rule : app.rules.RuleRepository.listEnabledRules(pkg.trim(), 15, true)) {
                if (rule.actionType == 500) {
                    acts.add(new firewall.RuleItem(rule));
                } else if (rule.actionType == 502) {
                    services.add(new firewall.RuleItem(rule));
                }
            }
            if (!acts.isEmpty() || !services.isEmpty()) {
                firewall.RuleExporter.export(com.lorrivex.sunflower.none.ui.AA.getContext(), pkg.trim(), acts, services);
            }
        }
    }

    /** Runs the command as root; what it printed to its error output, "" when there was none. */
    public static String execCommand(String command) {
        return shell.RootShell.run(command).secondText();
    }
}
