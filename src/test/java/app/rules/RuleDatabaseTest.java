/*
 * Exercises the rule database the app opens at start, through DbManager, RuleRepository, SkipDao,
 * RuleManager and RuleSplitter. The tests check that the schema is created and that an older
 * layout is upgraded in place. They also cover ad rules that are saved, found, toggled and
 * deleted, imported rules merged under three modes, and skip rules kept per activity. Finally they
 * check the join queries over groups and rules, and the split of stored hook groups into view and
 * component groups.
 */
package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.app.skip.model.AppRule;
import me.app.skip.model.NodeData;

/** The rule database as the started app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RuleDatabaseTest {

    /**
     * Only these four fields are set, so actionType keeps its default unless a test assigns it.
     */
    private static AdRule rule(String pkg, String ad, int ruleType) {
        AdRule rule = new AdRule();
        rule.pkg = pkg;
        rule.ad = ad;
        rule.ruleType = ruleType;
        rule.isEnable = true;
        return rule;
    }

    /**
     * Lists every table in sqlite_master, including ones SQLite adds itself, such as
     * sqlite_sequence for autoincrement keys.
     */
    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void schemaIsCreatedAtStartAndUpgraded() {
        // containsAll lets extra tables pass; only the six named ones are required.
        assertTrue(tables(DbManager.getDatabase()).containsAll(Arrays.asList("apps", "rules", "configs", "adHosts", "events", "ex_rules")));

        // A separate file holds the older layout, so the upgrade runs on it directly and leaves
        // the app's open database alone.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("old_wars");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table apps (_id integer primary key autoincrement, pkg text, n text, rt integer, s integer, h text, vc integer, vn text, c1 text, z1 integer, z2 integer)");
        old.execSQL("create table rules (_id integer primary key autoincrement, pkg text, ad text, ak text, at integer, d integer, rt integer, s integer, iTxt text, cId text, cX integer, cY integer)");
        old.execSQL("create table configs (_id integer primary key autoincrement, k text, v text)");
        old.execSQL("insert into rules (pkg, ad, rt, s) values ('com.a', 'com.a.Ad', 10, 1)");
        // onUpgrade is called by hand from 20191201 to the current DbVersion.version. It must add
        // the missing tables and columns to old.
        new DbHelper(RuntimeEnvironment.getApplication()).onUpgrade(old, 20191201, DbVersion.version);
        SQLiteDatabase db = old;
        assertTrue(tables(db).containsAll(Arrays.asList("adHosts", "events", "ex_rules")));
        // The query only compiles when a column z4 exists after the upgrade. The column count of 2
        // confirms both names resolved.
        try (Cursor c = db.rawQuery("select ad, z4 from rules, apps", null)) {
            assertEquals(2, c.getColumnCount());
        }
        // The row inserted before the upgrade is still found, and the new rules columns ut and cY2
        // can be selected.
        try (Cursor c = db.rawQuery("select ut, cY2 from rules where pkg = 'com.a'", null)) {
            assertTrue(c.moveToNext());
        }
        db.close();
    }

    @Test
    public void saveFindListEnableAndDeleteRules() {
        // Three rules are saved for com.a: two of type 10 and one of type 11. The counts below
        // only see the two.
        assertTrue(RuleRepository.saveAdRule(rule("com.a", "com.a.Splash", 10)));
        assertTrue(RuleRepository.saveAdRule(rule("com.a", "com.a.Banner", 10)));
        assertTrue(RuleRepository.saveAdRule(rule("com.a", "com.a.Top", 11)));
        assertEquals("com.a.Splash", RuleRepository.findAdRule("com.a", "com.a.Splash", 10).ad);
        assertEquals(2, RuleRepository.listRulesByPkgAndType("com.a", 10).size());
        assertEquals(2, RuleRepository.countRules("com.a", 10));
        // the existence checks only look
        assertTrue(RuleRepository.hasAdRule("com.a", "com.a.Splash", 10));
        // The last argument 0 is matched against a rule saved with actionType left at its default.
        assertTrue(RuleRepository.hasAdRuleOfType("com.a", "com.a.Splash", 10, 0));
        // A rule with actionType 888 in another package makes hasLoginRule true. com.a's count
        // stays 2, as the next lines check.
        AdRule login = rule("com.tencent.mm", "com.tencent.mm.Login", 1);
        login.actionType = 888;
        RuleRepository.saveAdRule(login);
        assertTrue(RuleRepository.hasLoginRule());
        assertEquals(2, RuleRepository.countRules("com.a", 10));
        assertEquals(1, RuleRepository.countRules("com.tencent.mm", 1));

        // After disabling, both type-10 rules of com.a are listed as disabled. The type-11 rule is
        // still the one enabled rule of its type.
        RuleRepository.setRulesEnabled("com.a", 10, false);
        assertEquals(2, RuleRepository.listEnabledRules("com.a", 10, false).size());
        assertEquals(1, RuleRepository.listRulesByTypeAndState(11, true).size());

        List<AdRule> flagged = RuleRepository.listRulesByPkgAndType("com.a", 10);
        // Every rule passed to deleteAdRules carries isDel, and all of them are gone afterwards,
        // as the zero count shows.
        for (AdRule r : flagged) {
            r.isDel = true;
        }
        RuleRepository.deleteAdRules(flagged);
        assertEquals(0, RuleRepository.countRules("com.a", 10));
        // Reports true when the type-11 rule was removed, after which findAdRule returns null.
        assertTrue(RuleRepository.deleteRulesByPkgAndType("com.a", 11));
        assertNull(RuleRepository.findAdRule("com.a", "com.a.Top", 11));
    }

    @Test
    public void importedRulesMergeByMode() {
        // Before merging, com.b holds "x" and "old", both of type 14.
        RuleRepository.saveAdRule(rule("com.b", "x", 14));
        RuleRepository.saveAdRule(rule("com.b", "old", 14));
        AdRule changed = rule("com.b", "x", 14);
        changed.remark = "新的";

        // Mode 2 keeps the stored "x" unchanged, so its remark stays null. It adds only the new
        // "y", giving three rules: x, old and y.
        RuleRepository.mergeAdRulesByAd(Arrays.asList(changed, rule("com.b", "y", 14)), 2);
        assertNull(RuleRepository.findAdRule("com.b", "x", 14).remark);
        assertEquals(3, RuleRepository.countRules("com.b", 14));

        // Mode 1 overwrites the stored "x" with the imported one, so its remark becomes "新的".
        RuleRepository.mergeAdRulesByAd(Arrays.asList(changed), 1);
        assertEquals("新的", RuleRepository.findAdRule("com.b", "x", 14).remark);

        // Mode 3 leaves only the imported rules for the package and type: x alone, a count of 1.
        RuleRepository.mergeAdRulesByAd(Arrays.asList(changed), 3);
        assertEquals(1, RuleRepository.countRules("com.b", 14));
    }

    @Test
    public void skipRulesAreStoredPerActivity() {
        NodeData node = new NodeData();
        node.pkg = "com.c";
        node.act = "com.c.Main";
        node.text = "跳过";
        node.isEnable = true;
        // The second save with the same package and activity replaces the stored text, so findSkip
        // returns "关闭".
        assertTrue(SkipDao.save(node));
        node.text = "关闭";
        assertTrue(SkipDao.save(node));
        assertEquals("关闭", SkipDao.findSkip("com.c", "com.c.Main").text);

        SkipDao.setEnable("com.c", "com.c.Main", false);
        // Keys are the package and activity joined with nothing between them: "com.c" +
        // "com.c.Main".
        assertTrue(SkipDao.queryMapByEnable(false).containsKey("com.ccom.c.Main"));
        // The one package holds the stored text as the t of the first step of its first rule.
        List<AppRule> packages = SkipDao.queryAllPackages();
        assertEquals(1, packages.size());
        assertEquals("关闭", packages.get(0).rules.get(0).steps.get(0).t);

        assertTrue(SkipDao.deleteByPackage("com.c"));
        assertNull(SkipDao.findSkip("com.c", "com.c.Main"));
    }

    @Test
    public void joinQueriesReturnEachEnabledGroupWithItsRules() {
        // The same values are inserted twice, the second time with pkg changed. com.e thus gets
        // the same home activity and type but no rules.
        ContentValues app = new ContentValues();
        app.put("pkg", "com.d");
        app.put("h", "com.d.Home");
        app.put("rt", 10);
        app.put("s", 1);
        DbManager.getInstance().insert("apps", app);
        RuleRepository.saveAdRule(rule("com.d", "com.d.Ad", 10));
        app.put("pkg", "com.e");
        DbManager.getInstance().insert("apps", app);

        // One row per rule of com.d: column 1 is the group's h, column 4 the rule's ad, and column
        // 9 holds the type 10.
        try (Cursor c = DbManager.getInstance().rawQuery(RuleQueries.QUERY_PKG_RULES, new String[]{"com.d"})) {
            assertTrue(c.moveToNext());
            assertEquals("com.d.Home", c.getString(1));
            assertEquals("com.d.Ad", c.getString(4));
            assertEquals(10, c.getInt(9));
            assertFalse(c.moveToNext());
        }
        // Both groups come back. The last row is com.e, which has no rules, so its rule columns
        // are null.
        try (Cursor c = DbManager.getInstance().rawQuery(RuleQueries.QUERY_ALL_RULES, null)) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertNull(c.getString(4));
        }
    }

    @Test
    public void ruleGroupsAreSavedFoundToggledAndDeleted() {
        AppInfo group = new AppInfo();
        group.packageName = "com.g";
        group.ruleType = 10;
        group.isEnable = true;
        // Saving the same group again updates it, and findRuleGroup later sees the new appName.
        assertTrue(RuleManager.saveRuleGroup(group));
        group.appName = "应用";
        assertTrue(RuleManager.saveRuleGroup(group));
        // The copy differs only in package. With the type-1 skip rule left out, type 10 holds two
        // groups: com.g and com.g2.
        AppInfo second = new AppInfo(group);
        second.packageName = "com.g2";
        assertTrue(RuleManager.saveRuleGroup(second));
        AppRule skip = new AppRule();
        skip.packageName = "com.g3";
        skip.ruleType = 1;
        assertTrue(RuleManager.saveSkipRule(skip));
        assertEquals("应用", RuleManager.findRuleGroup("com.g", 10).appName);
        assertEquals(2, RuleManager.loadRuleGroupsSorted(10).size());

        RuleManager.setEnableWithTime("com.g", 10, false);
        assertFalse(RuleManager.findRuleGroup("com.g", 10).isEnable);

        // With an ad rule saved for com.g, hasRule reports true for the group and type.
        RuleRepository.saveAdRule(rule("com.g", "com.g.Ad", 10));
        assertTrue(RuleManager.hasRule("com.g", 10));
        assertNull(RuleManager.findRuleGroup("com.g", 10));
    }

    @Test
    public void storedHookGroupsAreSplitIntoViewAndComponentGroups() {
        // com.s holds a plain hook, a view hook with actionType 14 and a component hook with
        // actionType 15. com.v holds only a view hook.
        AppInfo group = new AppInfo();
        group.packageName = "com.s";
        group.ruleType = 10;
        group.isEnable = true;
        RuleManager.saveRuleGroup(group);
        RuleRepository.saveAdRule(rule("com.s", "com.s.Hook", 10));
        AdRule view = rule("com.s", "com.s.Banner", 10);
        view.actionType = 14;
        RuleRepository.saveAdRule(view);
        AdRule component = rule("com.s", "com.s.AdService", 10);
        component.actionType = 15;
        RuleRepository.saveAdRule(component);

        AppInfo viewsOnly = new AppInfo(group);
        viewsOnly.packageName = "com.v";
        RuleManager.saveRuleGroup(viewsOnly);
        AdRule onlyView = rule("com.v", "com.v.Banner", 10);
        onlyView.actionType = 14;
        RuleRepository.saveAdRule(onlyView);

        // Run twice so the counts below show that a second pass moves and renames nothing more.
        RuleSplitter.splitStoredRules();
        RuleSplitter.splitStoredRules();
        // com.v's type-10 group is gone and its one rule counts under type 14. For com.s, the
        // plain hook stays under 10, the view hook moves to 14 with ".View" appended, and the
        // component hook moves to 15. New groups are made for 14 and 15.
        assertNull(RuleManager.findRuleGroup("com.v", 10));
        assertEquals(1, RuleRepository.countRules("com.v", 14));
        assertEquals("com.s.Hook", RuleRepository.listRulesByPkgAndType("com.s", 10).get(0).ad);
        assertEquals(1, RuleRepository.countRules("com.s", 10));
        assertEquals("com.s.Banner.View", RuleRepository.listRulesByPkgAndType("com.s", 14).get(0).ad);
        assertEquals(1, RuleRepository.countRules("com.s", 15));
        assertTrue(RuleManager.findRuleGroup("com.s", 14).isEnable);
        assertEquals(1, RuleManager.loadRuleGroupsSorted(15).size());
    }
}
