/*
 * Converts rows of the rules table into AdRule, TaskInfo and ActInfo, and AdRule, AdRecord and
 * TaskInfo back into ContentValues. Readers index the cursor by ordinal, so they need a cursor
 * queried with columns(). Several columns change meaning by model: iTxt holds a rule's replacing
 * text (to), cId its field (f), and for a task ad holds the activity and st the steps as JSON. No
 * writer puts _id, so inserts get a new key and updates keep the existing one.
 */
package com.lorrivex.sunflower.assistant.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbevan.star.wars.model.AdRule;

import java.util.ArrayList;

import me.app.skip.model.ActInfo;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.AdRecord;
import me.app.skip.model.TaskInfo;
import me.app.skip.utils.JsonUtils;

/**
 * Table "rules": one row per rule of a package and rule type. A task rule keeps its activity in
 * ad and its steps as JSON in st.
 */
public enum RulesTable {
    /**
     * Constant order is the column order of columns(): pkg sits at index 1 and ad at index 2, and
     * every reader depends on that.
     */
    _id, pkg, ad, ak, at, d, rt, s, iTxt, cId, cX, cY, cY2, ut, au, rm, lrm, st;

    public static String tableName() {
        return "rules";
    }

    public static String[] columns() {
        RulesTable[] values = values();
        String[] columns = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            columns[i] = values[i].name();
        }
        return columns;
    }

    public static String createSql() {
        // New rows default to enabled (s = 1), with action type, d and the click coordinates at 0.
        return "create table if not exists rules (_id integer primary key autoincrement, pkg text, ad text,"
                + " ak text, at integer default 0, d integer default 0, rt integer, s integer default 1,"
                + " iTxt text, cId text, cX integer default 0, cY integer default 0, cY2 integer default 0,"
                + " ut text, au text, rm text, lrm text, st text)";
    }

    /** Adds the columns that the 20240125 schema brought. */
    public static void migrate(SQLiteDatabase db) {
        for (String column : new String[]{"cY2 integer default 0", "ut text", "au text", "rm text", "lrm text", "st text"}) {
            try {
                // One try per column: a column that already exists throws and is skipped without
                // stopping the others.
                db.execSQL("alter table rules add column " + column);
            } catch (android.database.SQLException ignored) {
                // the column is there already
            }
        }
    }

    public static AdRule adRuleFromCursor(Cursor cursor) {
        AdRule rule = new AdRule();
        // The integer key is read as text, which SQLite converts, e.g. 42 becomes "42".
        rule.id = cursor.getString(_id.ordinal());
        rule.pkg = cursor.getString(pkg.ordinal());
        // The name mirrors the package, as in AdRule's pkg constructor.
        rule.name = rule.pkg;
        rule.ad = cursor.getString(ad.ordinal());
        rule.adKey = cursor.getString(ak.ordinal());
        rule.actionType = cursor.getInt(at.ordinal());
        rule.ruleType = cursor.getInt(rt.ordinal());
        rule.isEnable = cursor.getInt(s.ordinal()) == 1;
        rule.x = cursor.getInt(cX.ordinal());
        rule.y = cursor.getInt(cY.ordinal());
        rule.updateTime = cursor.getString(ut.ordinal());
        rule.author = cursor.getString(au.ordinal());
        rule.remark = cursor.getString(rm.ordinal());
        rule.localRemark = cursor.getString(lrm.ordinal());
        rule.d = cursor.getInt(d.ordinal());
        // iTxt and cId carry the hook's replacing text and field, read into to and f; cY2 and st
        // are not read for an AdRule.
        rule.to = cursor.getString(iTxt.ordinal());
        rule.f = cursor.getString(cId.ordinal());
        return rule;
    }

    /**
     * Writes every AdRule column but _id, cY2 and st; on update those three keep their stored
     * values.
     */
    public static ContentValues adRuleValues(AdRule rule) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), rule.pkg);
        cv.put(ad.name(), rule.ad);
        cv.put(ak.name(), rule.adKey);
        cv.put(at.name(), rule.actionType);
        cv.put(rt.name(), rule.ruleType);
        cv.put(s.name(), rule.isEnable ? 1 : 0);
        cv.put(cX.name(), rule.x);
        cv.put(cY.name(), rule.y);
        cv.put(ut.name(), rule.updateTime);
        cv.put(au.name(), rule.author);
        cv.put(rm.name(), rule.remark);
        cv.put(lrm.name(), rule.localRemark);
        cv.put(d.name(), rule.d);
        cv.put(iTxt.name(), rule.to);
        cv.put(cId.name(), rule.f);
        return cv;
    }

    /**
     * Same mapping as adRuleValues except the click position: cX and cY are not written, so an
     * insert stores 0 for both.
     */
    public static ContentValues adRecordValues(AdRecord record) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), record.pkg);
        cv.put(ad.name(), record.ad);
        cv.put(ak.name(), record.adKey);
        cv.put(at.name(), record.actionType);
        cv.put(rt.name(), record.ruleType);
        cv.put(s.name(), record.isEnable ? 1 : 0);
        cv.put(ut.name(), record.updateTime);
        cv.put(au.name(), record.author);
        cv.put(rm.name(), record.remark);
        cv.put(lrm.name(), record.localRemark);
        cv.put(d.name(), record.d);
        cv.put(iTxt.name(), record.to);
        cv.put(cId.name(), record.f);
        return cv;
    }

    public static TaskInfo taskInfoFromCursor(Cursor cursor) {
        TaskInfo task = new TaskInfo();
        task.id = cursor.getInt(_id.ordinal());
        task.pkg = cursor.getString(pkg.ordinal());
        // A task's activity is stored in ad and also becomes its name.
        task.act = cursor.getString(ad.ordinal());
        task.name = task.act;
        task.ruleType = cursor.getInt(rt.ordinal());
        task.isEnable = cursor.getInt(s.ordinal()) == 1;
        task.remark = cursor.getString(rm.ordinal());
        // st holds the steps as a JSON array; the TypeToken tells Gson to build an ArrayList of
        // AdActionInfo.
        task.steps = JsonUtils.parseJsonType(cursor.getString(st.ordinal()),
                new com.google.gson.reflect.TypeToken<ArrayList<AdActionInfo>>() {}.getType());
        return task;
    }

    public static ContentValues toTaskValues(TaskInfo task) {
        ContentValues cv = new ContentValues();
        cv.put(pkg.name(), task.pkg);
        cv.put(ad.name(), task.act);
        cv.put(rt.name(), task.ruleType);
        cv.put(s.name(), task.isEnable ? 1 : 0);
        cv.put(rm.name(), task.remark);
        // Null steps are stored as SQL null; otherwise the list is written as JSON.
        cv.put(st.name(), task.steps == null ? null : JsonUtils.toJson(task.steps));
        return cv;
    }

    /**
     * Reads only pkg at index 1 and ad at index 2, so the cursor must follow the columns() order
     * at least that far.
     */
    public static ActInfo actInfoFromCursor(Cursor cursor) {
        ActInfo info = new ActInfo();
        info.pkg = cursor.getString(pkg.ordinal());
        info.act = cursor.getString(ad.ordinal());
        return info;
    }
}
