/*
 * Reads and writes SkipTable rows, each identified by a package and an act, through the DbManager
 * singleton, which must be initialised and opened first. findSkip is the lookup that save, saveAll
 * and setEnable use to choose between updating the existing row by its _id and inserting a new
 * one. The query methods turn rows into NodeData, TaskInfo or AppRule objects, either as lists or
 * as maps keyed by pkg followed by act. Each one closes its cursor in a finally block even when
 * reading fails.
 */
package app.rules;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.SkipTable;

import me.app.skip.model.AdActionInfo;
import me.app.skip.model.AppRule;
import me.app.skip.model.NodeData;
import me.app.skip.model.TaskInfo;

public class SkipDao extends BaseTable<TaskInfo> {

    /**
     * Returns true when at least one row stored under the package was deleted.
     */
    public static boolean deleteByPackage(String pkg) {
        String whereClause = SkipTable.pkg.name() + " = ? ";
        String[] whereArgs = {pkg};
        return TextUtils.isEmpty(whereClause) || DbManager.getInstance().delete(SkipTable.tableName(), whereClause, whereArgs) > 0;
    }

    /**
     * Returns null without touching the database when pkg or act is null or empty. Otherwise it
     * maps only the first matching row, so any further rows with the same pair are ignored.
     */
    public static NodeData findSkip(String pkg, String act) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(act)) {
            return null;
        }

        DbManager dbManager = DbManager.getInstance();
        Cursor cursor = null;
        try {
            String selection = SkipTable.pkg.name() + " = ? and " + SkipTable.act.name() + " = ? ";
            String[] selectionArgs = new String[]{pkg, act};
            cursor = dbManager.queryWhere(SkipTable.tableName(), SkipTable.columns(), selection, selectionArgs);
            if (cursor.moveToNext()) {
                return SkipTable.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public static List<AppRule> queryAllConfigs() {
        DbManager dbManager = DbManager.getInstance();
        List<AppRule> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Grouping by pkg gives one row per package; id and z1 come from one row of that
            // group, so a package with mixed enable flags reports whichever row SQLite picks. The
            // empty having and orderBy strings add no clause.
            cursor = dbManager.queryGrouped(SkipTable.tableName(), SkipTable.columns(), null, null, SkipTable.pkg.name(), "", "");
            while (cursor.moveToNext()) {
                AppRule app = new AppRule();
                app.id = cursor.getInt(SkipTable._id.index());
                app.packageName = cursor.getString(SkipTable.pkg.index());
                app.isEnable = cursor.getInt(SkipTable.z1.index()) == 1;

                list.add(app);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Builds one TaskInfo per row of the package, each with a single step made from the view, text
     * and vid columns; c1 lands in remark, and z1 equal to 1 means enabled.
     */
    public static List<TaskInfo> queryRulesByPackage(String packageName) {
        DbManager dbManager = DbManager.getInstance();
        List<TaskInfo> list = new ArrayList<>();

        String selection = SkipTable.pkg.name() + " = ? ";
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = null;
        try {
            cursor = dbManager.queryWhere(SkipTable.tableName(), SkipTable.columns(), selection, selectionArgs);
            while (cursor.moveToNext()) {
                TaskInfo task = new TaskInfo();
                task.id = cursor.getInt(SkipTable._id.index());
                task.pkg = cursor.getString(SkipTable.pkg.index());
                task.act = cursor.getString(SkipTable.act.index());
                task.remark = cursor.getString(SkipTable.c1.index());
                task.isEnable = cursor.getInt(SkipTable.z1.index()) == 1;

                AdActionInfo stage = new AdActionInfo();
                stage.wv = cursor.getString(SkipTable.view.index());
                stage.t = cursor.getString(SkipTable.text.index());
                stage.vId = cursor.getString(SkipTable.vid.index());
                task.steps = new ArrayList<>();
                task.steps.add(stage);

                list.add(task);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static List<AppRule> queryAllPackages() {
        DbManager dbManager = DbManager.getInstance();
        List<AppRule> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same grouping as queryAllConfigs, but each package then runs queryRulesByPackage
            // while this cursor is still open, so n packages cost n + 1 queries.
            cursor = dbManager.queryGrouped(SkipTable.tableName(), SkipTable.columns(), null, null, SkipTable.pkg.name(), "", "");
            while (cursor.moveToNext()) {
                AppRule app = new AppRule();
                app.id = cursor.getInt(SkipTable._id.index());
                app.packageName = cursor.getString(SkipTable.pkg.index());
                app.isEnable = cursor.getInt(SkipTable.z1.index()) == 1;
                app.rules = queryRulesByPackage(app.packageName);
                list.add(app);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static Map<String, NodeData> queryAllSkipsMap() {
        DbManager dbManager = DbManager.getInstance();
        Map<String, NodeData> rules = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = dbManager.query(SkipTable.tableName(), SkipTable.columns());
            while (cursor.moveToNext()) {
                NodeData item = SkipTable.fromCursor(cursor);
                // The key is pkg and act joined with no separator, e.g. "com.x" and "Main" give
                // "com.xMain"; a later row with the same key replaces the earlier one.
                rules.put(item.pkg + item.act, item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rules;
    }

    public static Map<String, NodeData> queryMapByEnable(boolean enable) {
        DbManager dbManager = DbManager.getInstance();
        Map<String, NodeData> rules = new HashMap<>();
        Cursor cursor = null;
        try {
            String selection = SkipTable.z1.name() + " = ? ";
            // true selects rows whose z1 is "1" and false those whose z1 is "0"; rows holding any
            // other value appear in neither map.
            String[] selectionArgs = new String[]{enable ? "1" : "0"};
            cursor = dbManager.queryWhere(SkipTable.tableName(), SkipTable.columns(), selection, selectionArgs);
            while (cursor.moveToNext()) {
                NodeData item = SkipTable.fromCursor(cursor);
                rules.put(item.pkg + item.act, item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rules;
    }

    /**
     * Does nothing for a null or empty list, yet still returns true. Items with no stored pkg/act
     * row are inserted in every mode, and the loop runs inside runInTransaction, so an exception
     * ends it without marking the transaction successful.
     */
    public static boolean saveAll(final List<NodeData> list, final int mode) {

        if (list != null && list.size() > 0) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    for (NodeData item : list) {
                        NodeData rule = findSkip(item.pkg, item.act);
                        ContentValues values = SkipTable.toValues(item);
                        if (rule != null) {
                            // existing rows are only overwritten in modes 1 and 3
                            switch (mode) {
                                case 1:
                                case 3:
                                    String where = SkipTable._id.name() + " = ? ";
                                    // rule.id + "" turns the numeric id into the string form the
                                    // bound argument needs.
                                    String[] whereArgs = {rule.id + ""};

                                    BaseTable.update(SkipTable.tableName(), values, where, whereArgs);
                                    break;
                            }
                        } else {
                            BaseTable.insert(SkipTable.tableName(), values);
                        }
                    }
                    return true;
                }
            });
        }

        return true;
    }

    /**
     * Upserts one item by its pkg and act: an existing row is overwritten through its _id,
     * otherwise a new row is inserted, and -1 from BaseTable.insert counts as failure.
     */
    public static boolean save(NodeData item) {
        NodeData rule = findSkip(item.pkg, item.act);
        ContentValues values = SkipTable.toValues(item);
        if (rule != null) {
            String where = SkipTable._id.name() + " = ? ";
            String[] whereArgs = {rule.id + ""};

            return BaseTable.update(SkipTable.tableName(), values, where, whereArgs);
        } else {
            return BaseTable.insert(SkipTable.tableName(), values) != -1;
        }
    }

    /**
     * Changes only z1 of the single row findSkip returns; a missing row is left alone, and the
     * method still returns true.
     */
    public static boolean setEnable(String packageName, String act, boolean enable) {
        NodeData node = findSkip(packageName, act);
        if (node != null) {
            ContentValues values = new ContentValues();
            ContentValuesUtil.putInt(values, SkipTable.z1.name(), enable ? 1 : 0);

            String where = SkipTable._id.name() + " = ? ";
            String[] whereArgs = {node.id + ""};

            BaseTable.update(SkipTable.tableName(), values, where, whereArgs);
        }
        return true;
    }

    /**
     * Sets z1 on every row of the package in one update and always returns true; packageName + ""
     * turns a null name into the text "null", which then matches rows stored under that text.
     */
    public static boolean setPackageEnable(String packageName, boolean enable) {
        ContentValues values = new ContentValues();
        ContentValuesUtil.putInt(values, SkipTable.z1.name(), enable ? 1 : 0);

        String where = SkipTable.pkg.name() + " = ? ";
        String[] whereArgs = {packageName + ""};

        BaseTable.update(SkipTable.tableName(), values, where, whereArgs);
        return true;
    }

}
