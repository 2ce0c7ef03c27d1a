/*
 * Stores and reads ad rules and activity rules in one rules table, where each row is identified by
 * package, ad or act, and rule type, plus optional key, type, state and position columns. The
 * single-row savers look a row up with findAdRule, findAdRuleByKey or findActRule, then either
 * update that row by _id or insert a new one. The list savers wrap those savers in
 * DbManager.runInTransaction. The merge and replace methods treat the first item's package and
 * rule type as the group to clear or merge into. The readers open a cursor, map each row through
 * RulesTable, and close the cursor in a finally block.
 */
package app.rules;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.ixbevan.star.wars.model.AdRule;
import me.app.skip.model.ActInfo;
import me.app.skip.model.AdRecord;
import me.app.skip.model.TaskInfo;
import strings.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static. Extending BaseTable<AdRule> lets the methods call the inherited insert,
 * update and delete helpers without qualifying them.
 */
public class RuleRepository extends BaseTable<AdRule> {
    /**
     * Saves a batch inside one transaction by calling saveAdRule for each rule. A null or empty
     * list does nothing, and rules with an empty ad are skipped. The Boolean that the task returns
     * is not read here.
     */
    public static void saveAdRules(final List<AdRule> rules) {
        if (rules != null && rules.size() > 0) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    for (AdRule rule : rules) {
                        if (!TextUtils.isEmpty(rule.ad)) {
                            saveAdRule(rule);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Upserts an activity rule, matched on pkg, act and ruleType. findActRule returns null when
     * pkg or act is empty, so such rules are always inserted as new rows. The result is update's
     * result, or whether insert returned a row id other than -1.
     */
    public static boolean saveActRule(TaskInfo actInfo) {
        TaskInfo rule = findActRule(actInfo.pkg, actInfo.act, actInfo.ruleType);
        ContentValues cv = RulesTable.toTaskValues(actInfo);
        if (rule != null) {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{String.valueOf(rule.id)};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        } else {
            return insert(RulesTable.tableName(), cv) != -1;
        }
    }

    /**
     * Upserts an ad rule, matched on pkg, ad and ruleType. If several rows match, only the first
     * one the cursor yields is updated. The others stay unchanged.
     */
    public static boolean saveAdRule(AdRule adRule) {
        AdRule rule = findAdRule(adRule.pkg, adRule.ad, adRule.ruleType);
        ContentValues cv = RulesTable.adRuleValues(adRule);
        if (rule != null) {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        } else {
            return insert(RulesTable.tableName(), cv) != -1;
        }
    }

    /**
     * Merges activity rules into the group of the first item. Mode 3 first deletes every row with
     * that pkg and ruleType, so the list fully replaces the group. Mode 2 only inserts missing
     * rows and leaves existing ones as they are. Any other mode also updates existing rows. For
     * example, mode 2 with rows A and B stored and a list of B and C inserts only C. The act is
     * looked up in the ad column through findAdRule.
     */
    public static void mergeActRules(List<TaskInfo> actInfos, int mode) {
        if (actInfos != null && actInfos.size() > 0) {
            // Only the first item's pkg and type are cleared. Items from another group are merged
            // without a clear.
            if (mode == 3) {
                deleteRulesByPkgAndType(actInfos.get(0).pkg, actInfos.get(0).ruleType);
            }
            for (TaskInfo actInfo : actInfos) {
                if (!TextUtils.isEmpty(actInfo.act)) {
                    AdRule rule = findAdRule(actInfo.pkg, actInfo.act, actInfo.ruleType);
                    ContentValues cv = RulesTable.toTaskValues(actInfo);
                    if (rule != null) {
                        if (mode != 2) {
                            String where = RulesTable._id.name() + " = ? ";
                            String[] whereArgs = new String[]{String.valueOf(rule.id)};
                            update(RulesTable.tableName(), cv, where, whereArgs);
                        }
                    } else {
                        insert(RulesTable.tableName(), cv);
                    }
                }
            }
        }
    }

    /**
     * Deletes every rule of a package. The where string is never empty, so the result is true only
     * when at least one row was deleted.
     */
    public static boolean deleteRulesByPkg(String pkg) {
        String where = RulesTable.pkg.name() + " = ? ";
        String[] whereArgs = new String[]{pkg};
        if (TextUtils.isEmpty(where) || DbManager.getInstance().delete(RulesTable.tableName(), where, whereArgs) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Upserts like saveAdRule, but when the stored row already has a position, its x and y replace
     * the incoming ones. A saved position therefore survives later updates of the same rule.
     */
    public static boolean saveAdRuleWithPosition(AdRule adRule) {
        AdRule rule = findAdRule(adRule.pkg, adRule.ad, adRule.ruleType);
        ContentValues cv = RulesTable.adRuleValues(adRule);
        if (rule != null) {
            if (rule.hasPosition()) {
                cv.put(RulesTable.cX.name(), rule.x);
                cv.put(RulesTable.cY.name(), rule.y);
            }
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        } else {
            return insert(RulesTable.tableName(), cv) != -1;
        }
    }

    /**
     * Counts matching rows with DatabaseUtils.queryNumEntries rather than loading them. The result
     * is true when there is at least one row.
     */
    public static boolean hasAdRule(String pkg, String ad, int ruleType) {
        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ad, ruleType + ""};
        return DatabaseUtils.queryNumEntries(DbManager.getDatabase(), RulesTable.tableName(), where, whereArgs) > 0;
    }

    /**
     * Inserts a new row either when no pkg/ad/type row exists or when the stored row has a
     * non-empty adKey that differs from the incoming one. For example, stored key "k1" and
     * incoming key "k2" give a second row with the same ad. A stored empty key gets updated in
     * place instead.
     */
    public static boolean saveAdRuleWithKey(AdRule adRule) {
        AdRule rule = findAdRule(adRule.pkg, adRule.ad, adRule.ruleType);
        ContentValues cv = RulesTable.adRuleValues(adRule);
        // The stored adKey is checked for emptiness before equals is called on it. This avoids
        // calling equals on a null stored key.
        if (rule == null || (!TextUtils.isEmpty(rule.adKey) && !rule.adKey.equals(adRule.adKey))) {
            return insert(RulesTable.tableName(), cv) != -1;
        } else {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        }
    }


    /**
     * Same count test as hasAdRule, further narrowed to rows whose at column equals adType.
     */
    public static boolean hasAdRuleOfType(String pkg, String ad, int ruleType, int adType) {
        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? and " + RulesTable.at.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ad, ruleType + "", adType + ""};
        return DatabaseUtils.queryNumEntries(DbManager.getDatabase(), RulesTable.tableName(), where, whereArgs) > 0;
    }

    /**
     * Looks the row up by pkg, ad, key and type, so an existing row is only updated when its key
     * matches. findAdRuleByKey returns null when ad or key is empty, so such rules are always
     * inserted.
     */
    public static boolean saveAdRuleByKey(AdRule adRule) {
        AdRule rule = findAdRuleByKey(adRule.getPkg(), adRule.ad, adRule.adKey, adRule.ruleType);
        ContentValues cv = RulesTable.adRuleValues(adRule);
        if (rule == null || (!TextUtils.isEmpty(rule.adKey) && !rule.adKey.equals(adRule.adKey))) {
            return insert(RulesTable.tableName(), cv) != -1;
        } else {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        }
    }

    /**
     * Clears one package/rule-type group. The merge methods call this in mode 3, and every replace
     * method calls it before reinserting. It returns true only when a row was deleted.
     */
    public static boolean deleteRulesByPkgAndType(String pkg, int ruleType) {
        String where = RulesTable.pkg.name() + " = ? AND " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        if (TextUtils.isEmpty(where) || DbManager.getInstance().delete(RulesTable.tableName(), where, whereArgs) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Transactional batch for saveAdRuleByKey. Unlike saveAdRules, it does not skip empty ads, and
     * those rules end up as inserts.
     */
    public static void saveAdRulesByKey(final List<AdRule> rules) {
        if (rules != null && rules.size() > 0) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    for (AdRule rule : rules) {
                        saveAdRuleByKey(rule);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The four values bind the four placeholders in order. The first is matched against the at
     * column, and the other three fill the in(...) package list.
     */
    public static boolean hasLoginRule() {
        String where = RulesTable.at.name() + " = ? AND " + PackageRuleTable.pkg.name() + " in(?,?,?) ";
        String[] whereArgs = new String[]{"888", "com.tencent.mm", "com.tencent.mm.Login", "com.tencent.mobileqq.Login"};
        return DatabaseUtils.queryNumEntries(DbManager.getDatabase(), RulesTable.tableName(), where, whereArgs) > 0;
    }

    /**
     * Deletes, inside one transaction, each rule in the list that is marked deleted. Rows are
     * matched on pkg, ad and type, so every duplicate row for that ad goes. Rules not marked
     * deleted are ignored.
     */
    public static void deleteAdRules(final List<AdRule> rules) {
        if (rules != null && rules.size() > 0) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    for (AdRule rule : rules) {
                        if (rule.isDeleted()) {
                            String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
                            String[] whereArgs = new String[]{rule.pkg, rule.ad, rule.ruleType + ""};
                            RuleRepository.delete(RulesTable.tableName(), where, whereArgs);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Transactional batch for saveActRule. Entries with an empty act are skipped before the
     * lookup.
     */
    public static void saveActRulesInTransaction(final List<TaskInfo> actInfos) {
        if (actInfos != null && actInfos.size() > 0) {
            DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
                @Override
                public Boolean run() {
                    for (TaskInfo actInfo : actInfos) {
                        if (!TextUtils.isEmpty(actInfo.act)) {
                            saveActRule(actInfo);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Returns the first row matching pkg, ad and ruleType, or null if there is none. No
     * empty-argument guard runs here, unlike findAdRuleByKey and findActRule.
     */
    public static AdRule findAdRule(String pkg, String ad, int ruleType) {
        DbManager dbm = DbManager.getInstance();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ad, ruleType + ""};
        Cursor cursor = null;
        try {
            cursor = dbm.queryWhere(RulesTable.tableName(), RulesTable.columns(), where, whereArgs);
            // The query has no ordering, so when several rows match, the one returned depends on
            // the database.
            if (cursor.moveToNext()) {
                return RulesTable.adRuleFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Same modes as mergeActRules, applied to AdRecord values. There is no empty-ad filter here,
     * and the ContentValues are built before the lookup.
     */
    public static void mergeAdRecords(List<AdRecord> records, int mode) {
        if (records != null && records.size() > 0) {
            if (mode == 3) {
                deleteRulesByPkgAndType(records.get(0).pkg, records.get(0).ruleType);
            }
            for (AdRecord record : records) {
                ContentValues cv = RulesTable.adRecordValues(record);
                AdRule rule = findAdRule(record.pkg, record.ad, record.ruleType);
                if (rule != null) {
                    if (mode != 2) {
                        String where = RulesTable._id.name() + " = ? ";
                        String[] whereArgs = new String[]{String.valueOf(rule.id)};
                        update(RulesTable.tableName(), cv, where, whereArgs);
                    }
                } else {
                    insert(RulesTable.tableName(), cv);
                }
            }
        }
    }

    /**
     * Adds the ak column to the match. An empty ad or key returns null without touching the
     * database.
     */
    public static AdRule findAdRuleByKey(String pkg, String ad, String key, int ruleType) {
        if (TextUtils.isEmpty(ad) || TextUtils.isEmpty(key)) {
            return null;
        }

        DbManager dbm = DbManager.getInstance();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.ak.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ad, key, ruleType + ""};
        Cursor cursor = null;
        try {
            cursor = dbm.queryWhere(RulesTable.tableName(), RulesTable.columns(), where, whereArgs);
            if (cursor.moveToNext()) {
                return RulesTable.adRuleFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Same modes as mergeActRules, using ad rule values. Mode 3 clears the first rule's group, and
     * rules with an empty ad are skipped.
     */
    public static void mergeAdRulesByAd(List<AdRule> adRules, int mode) {
        if (adRules != null && adRules.size() > 0) {
            if (mode == 3) {
                deleteRulesByPkgAndType(adRules.get(0).pkg, adRules.get(0).ruleType);
            }
            for (AdRule adRule : adRules) {
                if (!TextUtils.isEmpty(adRule.ad)) {
                    AdRule rule = findAdRule(adRule.pkg, adRule.ad, adRule.ruleType);
                    ContentValues cv = RulesTable.adRuleValues(adRule);
                    if (rule != null) {
                        if (mode != 2) {
                            String where = RulesTable._id.name() + " = ? ";
                            String[] whereArgs = new String[]{String.valueOf(rule.id)};
                            update(RulesTable.tableName(), cv, where, whereArgs);
                        }
                    } else {
                        insert(RulesTable.tableName(), cv);
                    }
                }
            }
        }
    }

    /**
     * Lists rules of one type across all packages, filtered by the s column, which stores 1 for
     * enabled and 0 for disabled. Rows come in ascending _id order.
     */
    public static ArrayList<AdRule> listRulesByTypeAndState(int ruleType, boolean enabled) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.rt.name() + " = ? AND " + RulesTable.s.name() + " = ?";
        String[] whereArgs = new String[]{ruleType + "", enabled ? "1" : "0"};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Reads the group's rules before the transaction starts, then sets s on each of them by _id
     * inside it. The same ContentValues object is reused for each update. The method returns true
     * whatever the updates report.
     */
    public static boolean setRulesEnabled(String pkg, int ruleType, final boolean enabled) {
        final List<AdRule> rules = RuleRepository.listRulesByPkgAndType(pkg, ruleType);
        DbManager.getInstance().runInTransaction(new DbTask<Boolean>() {
            @Override
            public Boolean run() {
                ContentValues cv = new ContentValues();
                ContentValuesUtil.putInt(cv, RulesTable.s.name(), enabled ? 1 : 0);
                for (AdRule rule : rules) {
                    String where = RulesTable._id.name() + " = ? ";
                    String[] whereArgs = new String[]{rule.id + ""};
                    update(RulesTable.tableName(), cv, where, whereArgs);
                }
                return true;
            }
        });

        return true;
    }

    /**
     * Returns every rule of one package and type in ascending _id order. The list is empty, not
     * null, when nothing matches.
     */
    public static ArrayList<AdRule> listRulesByPkgAndType(String pkg, int ruleType) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Enables or disables the single rule that matches pkg, ad, key and type. When no row matches,
     * or ad or key is empty, nothing is written and the method still returns true.
     */
    public static boolean setRuleEnabled(String pkg, String ad, String key, int ruleType, final boolean enabled) {
        final AdRule rule = findAdRuleByKey(pkg, ad, key, ruleType);
        ContentValues cv = new ContentValues();
        ContentValuesUtil.putInt(cv, RulesTable.s.name(), enabled ? 1 : 0);
        if (rule != null) {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        }
        return true;
    }

    /**
     * Same query as listRulesByPkgAndType, but with the limit passed to the query as a string, so
     * at most limit rows come back.
     */
    public static ArrayList<AdRule> listRulesByPkgWithLimit(String pkg, int ruleType, int limit) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryFull(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ", limit + "");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Writes the current time in milliseconds into the cY2 column of the activity rule matching
     * pkg and act under rule type 1111. If no such rule exists, it returns true without writing.
     */
    public static boolean touchRuleTime(ActInfo actInfo) {
        TaskInfo rule = findActRule(actInfo.pkg, actInfo.act, 1111);
        if (rule != null) {
            ContentValues cv = new ContentValues();
            ContentValuesUtil.putLong(cv, RulesTable.cY2.name(), System.currentTimeMillis());
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        } else {
            return true;
        }

    }

    /**
     * Lists rules of one package and rule type whose at column equals the given value, in
     * ascending _id order. The limit parameter is not used by this query.
     */
    public static ArrayList<AdRule> listRulesByPkgAndAt(String pkg, int at, int ruleType, int limit) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.at.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, at + "", ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Same as listRulesByTypeAndState, further limited to one package.
     */
    public static ArrayList<AdRule> listEnabledRules(String pkg, int ruleType, boolean enabled) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? AND " + RulesTable.rt.name() + " = ? AND " + RulesTable.s.name() + " = ?";
        String[] whereArgs = new String[]{pkg, ruleType + "", enabled ? "1" : "0"};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    public static void replaceAdRules(List<AdRule> rules) {
        if (rules != null && rules.size() > 0) {
            // Replaces the whole pkg/ruleType group of the first item. All of the group's rows are
            // deleted first, then only the rules not marked deleted are reinserted. The steps run
            // outside a transaction.
            RuleRepository.deleteRulesByPkgAndType(rules.get(0).pkg, rules.get(0).ruleType);
            // Every item is inserted, including items whose pkg or type differs from the first
            // item's. Those items are added next to their group's existing rows rather than
            // replacing them.
            for (AdRule rule : rules) {
                if (!rule.isDeleted()) {
                    ContentValues cv = RulesTable.adRuleValues(rule);
                    RuleRepository.insert(RulesTable.tableName(), cv);
                }
            }
        }
    }

    /**
     * Fetches the whole pkg/type group and filters in Java. Rules whose isPositioned matches the
     * positioned flag are kept, in ascending _id order.
     */
    public static ArrayList<AdRule> listFilteredRules(String pkg, int ruleType, boolean positioned) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                AdRule rule = RulesTable.adRuleFromCursor(cursor);
                if (positioned) {
                    if (rule.isPositioned()) {
                        res.add(rule);
                    }
                } else {
                    if (!rule.isPositioned()) {
                        res.add(rule);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    public static void replaceAdRecords(List<AdRecord> rules) {
        if (rules != null && rules.size() > 0) {
            // Same replace-the-group order as replaceAdRules, mapping records with
            // adRecordValues.
            RuleRepository.deleteRulesByPkgAndType(rules.get(0).pkg, rules.get(0).ruleType);
            for (AdRecord rule : rules) {
                if (!rule.isDeleted()) {
                    ContentValues cv = RulesTable.adRecordValues(rule);
                    RuleRepository.insert(RulesTable.tableName(), cv);
                }
            }
        }
    }

    /**
     * Counts a group with a raw count(*) query, with the table name written out literally in the
     * SQL. A count always yields one row, so the loop returns on its first pass. The final 0 is
     * reached only if the cursor is empty.
     */
    public static int countRules(String pkg, int ruleType) {
        DbManager dbm = DbManager.getInstance();

        String rawSql = "select count(*) from rules where " + RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String rawSqlWhereArg[] = new String[]{pkg, ruleType + ""};
        Cursor cursor = dbm.rawQuery(rawSql, rawSqlWhereArg);
        try {
            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Applies a mixed list without a transaction. Rules marked deleted have every pkg/ad/type row
     * removed. All other rules go through saveAdRuleWithPosition, so any stored positions are
     * kept.
     */
    public static void applyAdRules(List<AdRule> rules) {
        if (rules != null && rules.size() > 0) {
            for (AdRule rule : rules) {
                if (rule.isDeleted()) {
                    String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
                    String[] whereArgs = new String[]{rule.pkg, rule.ad, rule.ruleType + ""};
                    BaseTable.delete(RulesTable.tableName(), where, whereArgs);
                } else {
                    saveAdRuleWithPosition(rule);
                }
            }
        }
    }

    /**
     * Rules keyed by ad; a later rule with the same ad replaces an earlier one.
     */
    public static Map<String, AdRule> mapAdRulesByAd(String pkg, int ruleType) {
        DbManager dbm = DbManager.getInstance();
        Map<String, AdRule> res = new HashMap<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        Cursor cursor = null;

        try {
            // Rows arrive in ascending _id order, so for duplicate ads the row with the highest
            // _id is the one left in the map.
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                AdRule rule = RulesTable.adRuleFromCursor(cursor);
                res.put(rule.ad, rule);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Like setRuleEnabled, but matches on pkg, ad and type without a key, and updates only the
     * first matching row. It returns true when nothing matches.
     */
    public static boolean setAdRuleEnabled(String pkg, String ad, int ruleType, final boolean enabled) {
        final AdRule rule = findAdRule(pkg, ad, ruleType);
        ContentValues cv = new ContentValues();
        ContentValuesUtil.putInt(cv, RulesTable.s.name(), enabled ? 1 : 0);
        if (rule != null) {
            String where = RulesTable._id.name() + " = ? ";
            String[] whereArgs = new String[]{rule.id + ""};
            return update(RulesTable.tableName(), cv, where, whereArgs);
        }
        return true;
    }

    /**
     * Activity rules share the ad column, so the act is matched against it. An empty pkg or act
     * returns null before any query runs.
     */
    public static TaskInfo findActRule(String pkg, String act, int ruleType) {
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(act)) {
            return null;
        }
        DbManager dbm = DbManager.getInstance();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.ad.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, act, ruleType + ""};
        Cursor cursor = null;
        try {
            cursor = dbm.queryWhere(RulesTable.tableName(), RulesTable.columns(), where, whereArgs);
            if (cursor.moveToNext()) {
                return RulesTable.taskInfoFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Returns every activity rule of one package and type as TaskInfo, in ascending _id order.
     */
    public static ArrayList<TaskInfo> listActRules(String pkg, int ruleType) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<TaskInfo> res = new ArrayList<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{pkg, ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                res.add(RulesTable.taskInfoFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Rules keyed by act; an act list separated by ';' adds one entry per act,
     * so several keys may share the same rule.
     */
    public static Map<String, ActInfo> mapActRulesByAct(String pkg, int ruleType, boolean enabled) {
        DbManager dbm = DbManager.getInstance();
        Map<String, ActInfo> res = new HashMap<>();

        String where = RulesTable.pkg.name() + " = ? and " + RulesTable.rt.name() + " = ? AND " + RulesTable.s.name() + " = ?";
        String[] whereArgs = new String[]{pkg, ruleType + "", enabled ? "1" : "0"};
        Cursor cursor = null;

        try {
            cursor = dbm.queryGrouped(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ");
            while (cursor.moveToNext()) {
                ActInfo info = RulesTable.actInfoFromCursor(cursor);

                // For example, an act of "A;B" adds the keys A and B, both pointing to the same
                // ActInfo. Parts that StringUtils.isValid rejects are skipped. An act without ';'
                // is stored under its own value. Because rows are read in ascending _id order, a
                // later row overwrites an earlier key.
                if (StringUtils.contains(info.act, ";")) {
                    for (String act : info.act.split(";")) {
                        if (StringUtils.isValid(act)) {
                            res.put(act, info);
                        }
                    }
                } else {
                    res.put(info.act, info);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Substring search on the ad column across all packages of one rule type. The keyword is bound
     * as a parameter, but any % or _ in it still act as LIKE wildcards. At most limit rows are
     * returned, in ascending _id order.
     */
    public static ArrayList<AdRule> searchAdRules(String keyword, int ruleType, int limit) {
        DbManager dbm = DbManager.getInstance();
        ArrayList<AdRule> res = new ArrayList<>();

        String where = RulesTable.ad.name() + " like '%' || ? || '%' and " + RulesTable.rt.name() + " = ? ";
        String[] whereArgs = new String[]{keyword, ruleType + ""};
        Cursor cursor = null;

        try {
            cursor = dbm.queryFull(RulesTable.tableName(), RulesTable.columns(), where, whereArgs, null, null, RulesTable._id.name() + " ASC ", limit + "");
            while (cursor.moveToNext()) {
                res.add(RulesTable.adRuleFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    public static void replaceActRules(List<TaskInfo> rules) {
        if (rules != null && rules.size() > 0) {
            // Replaces the first item's pkg/ruleType group with the rules that are not deleted,
            // mapped with toTaskValues.
            RuleRepository.deleteRulesByPkgAndType(rules.get(0).pkg, rules.get(0).ruleType);
            // Like the other replace methods, this runs without a transaction. If an insert fails
            // after the delete, the group is left partly filled.
            for (TaskInfo rule : rules) {
                if (!rule.isDeleted()) {
                    ContentValues cv = RulesTable.toTaskValues(rule);
                    RuleRepository.insert(RulesTable.tableName(), cv);
                }
            }
        }
    }
}
