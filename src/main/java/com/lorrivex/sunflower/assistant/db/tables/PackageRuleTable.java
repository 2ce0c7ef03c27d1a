/*
 * Maps the apps table to and from model objects. The enum constants are the columns, and each
 * ordinal serves as the cursor index. Readers therefore need a cursor queried with projection(),
 * where column i is the constant with ordinal i. Writers put values by column name, so their order
 * does not matter. Each of the four writers fills only part of the row: on insert the rest takes
 * the schema defaults, and on update the rest stays as stored.
 */
package com.lorrivex.sunflower.assistant.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppEntry;

import me.app.skip.model.AppRule;
import me.app.skip.model.SkipRuleEntry;
import util.DateUtils;

/**
 * Table "apps": one row per package and rule type (a rule group). n is the app name, h its home
 * activity, vc/vn its version, z1 the rule state (2 = locked), z2 the replace state (2 = on),
 * z4 2 for a shared (WuKong) rule, c1 the app's environment JSON for its hooks, z5 the last change (millis), ex the sort order, m the content,
 * ut the update time ("yyyy-MM-dd HH:mm:ss").
 */
public enum PackageRuleTable {
    /**
     * The constants are both the column names and the readers' cursor positions, e.g. pkg is index
     * 1 and rt index 3 in a projection() query.
     */
    _id, pkg, n, rt, s, h, vc, vn, c1, z1, z2, z4, z5, ex, m, ut;

    public static String tableName() {
        return "apps";
    }

    public static String[] projection() {
        PackageRuleTable[] values = values();
        String[] columns = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // The names follow declaration order, which is exactly the indexing the cursor readers
            // rely on.
            columns[i] = values[i].name();
        }
        return columns;
    }

    public static String createSql() {
        // The defaults cover what partial writers leave out: s starts at 1 (enabled) and the
        // numeric state columns at 0.
        return "create table if not exists apps (_id integer primary key autoincrement, pkg text, n text,"
                + " rt integer, s integer default 1, h text, vc integer default 0, vn text, c1 text,"
                + " z1 integer default 0, z2 integer default 0, z4 integer default 0, z5 integer default 0,"
                + " ex integer default 0, m text, ut text)";
    }

    /** Adds the columns that the 20220107 schema brought. */
    public static void migrate(SQLiteDatabase db) {
        for (String column : new String[]{"z4 integer default 0", "z5 integer default 0", "ex integer default 0", "m text", "ut text"}) {
            try {
                // Each column is added in its own try, so a column that already exists only skips
                // itself, the rest are still added, and running migrate again changes nothing.
                db.execSQL("alter table apps add column " + column);
            } catch (android.database.SQLException ignored) {
                // the column is there already
            }
        }
    }

    public static AppInfo toAppInfo(Cursor cursor) {
        AppInfo info = new AppInfo();
        info.id = cursor.getInt(_id.ordinal());
        info.packageName = cursor.getString(pkg.ordinal());
        info.appName = cursor.getString(n.ordinal());
        info.ruleType = cursor.getInt(rt.ordinal());
        // Only the value 1 reads as enabled; 0 or any other number gives false.
        info.isEnable = cursor.getInt(s.ordinal()) == 1;
        info.homeAct = cursor.getString(h.ordinal());
        info.ruleStat = cursor.getInt(z1.ordinal());
        info.replaceStat = cursor.getInt(z2.ordinal());
        info.autoStat = cursor.getInt(z4.ordinal());
        info.lstSyncTime = cursor.getLong(z5.ordinal());
        info.content = cursor.getString(m.ordinal());
        // Goes through the setter because AppInfo keeps envJson private.
        info.setEnvJson(cursor.getString(c1.ordinal()));
        // vc, vn and ex have no field in this reader and are not read.
        info.updateTime = DateUtils.parse(cursor.getString(ut.ordinal()));
        return info;
    }

    public static ContentValues toValues(AppInfo info) {
        ContentValues cv = new ContentValues();
        // No _id is put, so an insert gets a fresh autoincrement id and an update keeps the row's
        // id.
        cv.put(pkg.name(), info.packageName);
        cv.put(n.name(), info.appName);
        cv.put(rt.name(), info.ruleType);
        cv.put(s.name(), info.isEnable ? 1 : 0);
        cv.put(h.name(), info.homeAct);
        cv.put(z1.name(), info.ruleStat);
        cv.put(z2.name(), info.replaceStat);
        cv.put(z4.name(), info.autoStat);
        cv.put(z5.name(), info.lstSyncTime);
        cv.put(m.name(), info.content);
        cv.put(c1.name(), info.getEnvJson());
        // Without an updateTime the ut key is left out: an insert stores null and an update keeps
        // the stored time.
        if (info.updateTime != null) {
            cv.put(ut.name(), DateUtils.format(info.updateTime, "yyyy-MM-dd HH:mm:ss"));
        }
        return cv;
    }

    public static AppRule toAppRule(Cursor cursor) {
        AppRule rule = new AppRule();
        rule.id = cursor.getInt(_id.ordinal());
        rule.packageName = cursor.getString(pkg.ordinal());
        rule.appName = cursor.getString(n.ordinal());
        rule.ruleType = cursor.getInt(rt.ordinal());
        rule.isEnable = cursor.getInt(s.ordinal()) == 1;
        rule.homeAct = cursor.getString(h.ordinal());
        rule.ruleStat = cursor.getInt(z1.ordinal());
        rule.replaceStat = cursor.getInt(z2.ordinal());
        rule.content = cursor.getString(m.ordinal());
        return rule;
    }

    public static ContentValues ruleToValues(AppRule rule) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), rule.packageName);
        cv.put(n.name(), rule.appName);
        cv.put(rt.name(), rule.ruleType);
        cv.put(s.name(), rule.isEnable ? 1 : 0);
        cv.put(h.name(), rule.homeAct);
        cv.put(z1.name(), rule.ruleStat);
        cv.put(z2.name(), rule.replaceStat);
        // Here z5 is stamped with the time of this write rather than taken from the rule; z4, c1
        // and ut are not written at all.
        cv.put(z5.name(), System.currentTimeMillis());
        cv.put(m.name(), rule.content);
        return cv;
    }

    /** The skip group (type 1) of an app entry. */
    public static ContentValues adToValues(AppEntry entry, boolean isEnable) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), entry.getPackageName());
        cv.put(n.name(), entry.n);
        // rt is fixed to 1 whatever the entry holds, and only package, name, state, lock and time
        // are written.
        cv.put(rt.name(), 1);
        cv.put(s.name(), isEnable ? 1 : 0);
        cv.put(z1.name(), entry.ruleStat);
        cv.put(z5.name(), System.currentTimeMillis());
        return cv;
    }

    /**
     * Reads just the id, package, type and enabled flag; nothing else in the row reaches the
     * entry.
     */
    public static SkipRuleEntry toSkipEntry(Cursor cursor) {
        SkipRuleEntry entry = new SkipRuleEntry();
        entry.id = cursor.getInt(_id.ordinal());
        entry.pkg = cursor.getString(pkg.ordinal());
        entry.ruleType = cursor.getInt(rt.ordinal());
        entry.isEnable = cursor.getInt(s.ordinal()) == 1;
        return entry;
    }

    /** The skip group (type 1) of an entry. */
    public static ContentValues skipToValues(SkipRuleEntry entry) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), entry.pkg);
        // Unlike adToValues this writes no name n, so a row inserted from it has a null app name.
        cv.put(rt.name(), 1);
        cv.put(s.name(), entry.isEnable ? 1 : 0);
        cv.put(z5.name(), System.currentTimeMillis());
        return cv;
    }
}
