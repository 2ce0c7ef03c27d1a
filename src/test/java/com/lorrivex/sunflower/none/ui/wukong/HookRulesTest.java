/*
 * Robolectric tests for the hook rules screen: WuKongAct hosting AppRulesFragment, plus the
 * screens it opens, WuKongManagerAct for one app's rules, WuKongRuleAct for a single rule, and
 * UrlManagerAct. Before each test, two installed apps each get a type-10 group with one ad rule:
 * com.h1 is enabled and com.h2 is disabled. The fragment's menu is created by hand so that tests
 * can fire its items directly through onOptionsItemSelected. Each test acts through rows, dialogs
 * and the clipboard, then checks RuleManager, RuleRepository or the raw database for the stored
 * outcome.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.rules.RuleManager;
import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
public class HookRulesTest {
    /**
     * The application context, used for the clipboard service and for expected resource strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * screen, page and rows are set anew in openHookRules before each test and shared by its
     * steps.
     */
    private WuKongAct screen;
    private AppRulesFragment page;
    private RecyclerView rows;

    /**
     * Saves a type-10 group and an ad rule on pkg plus ".AdLoader" with action type 3, a remark
     * and an author. anAppsRulesAreEditedOneByOne checks that all of these fields survive an edit.
     */
    private static void group(String pkg, boolean enabled) {
        Ui.saveGroup(pkg, 10, enabled);
        AdRule rule = new AdRule(pkg, 10, pkg + ".AdLoader");
        rule.actionType = 3;
        rule.remark = "开屏";
        rule.author = "甲";
        RuleRepository.saveAdRule(rule);
    }

    @Before
    public void openHookRules() throws Exception {
        Ui.installApp("com.h1");
        Ui.installApp("com.h2");
        group("com.h1", true);
        group("com.h2", false);
        screen = Robolectric.buildActivity(WuKongAct.class, Ui.openHomeEntry(R.string.wk_title)).setup().get();
        page = (AppRulesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The menu is created before any test calls onOptionsItemSelected on the fragment.
        page.onCreateOptionsMenu(new RoboMenu(screen), new MenuInflater(screen));
        rows = screen.findViewById(R.id.rv_apps);
        // The condition given is that the adapter has items, so the layout and the row reads that
        // follow see loaded data.
        Ui.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        Ui.layout(screen);
    }

    @Test
    public void listSearchAndShowAllApps() throws Exception {
        // By default only enabled com.h1 is listed. Show-all brings in disabled com.h2 for 2 rows,
        // and then searching "h2" narrows the list to 1.
        assertEquals(1, rows.getAdapter().getItemCount());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_app));
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.search_input)).setText("h2");
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void addPasteAndClearRules() throws Exception {
        page.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        WuKongManagerAct manager = Robolectric.buildActivity(WuKongManagerAct.class, add).setup().get();
        ((EditText) manager.findViewById(R.id.et_pkg)).setText("com.h3");
        ((EditText) manager.findViewById(R.id.et_hook)).setText("com.h3.Splash");
        // Adding from the manager with a package and a hook class stores a type-10 rule under that
        // pair.
        manager.findViewById(R.id.btn_add_rule).performClick();
        assertNotNull(RuleRepository.findAdRule("com.h3", "com.h3.Splash", 10));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty plain-text clip only gives the clipboard_is_empty toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("r", ""));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_paste));
        assertEquals(context.getString(R.string.clipboard_is_empty), ShadowToast.getTextOfLatestToast());
        AppInfo shared = new AppInfo();
        shared.packageName = "com.h4";
        // The clip holds exportText output for com.h4 with two rules, a plain ad rule and the one
        // from Ui.lockedHook.
        clipboard.setPrimaryClip(ClipData.newPlainText("r", AppRule.exportText(context, shared,
                java.util.Arrays.asList(new AdRule("com.h4", 10, "com.h4.Ad"), Ui.lockedHook("com.h4")), "规则")));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_paste));
        Intent paste = shadowOf(screen).getNextStartedActivity();
        // Pasting starts the manager with the "add_rule" extra. Building that manager is enough to
        // store the rules, since no button is clicked.
        assertTrue(paste.getBooleanExtra("add_rule", false));
        Robolectric.buildActivity(WuKongManagerAct.class, paste).setup();
        assertNotNull(RuleRepository.findAdRule("com.h4", "com.h4.Ad", 10));
        Ui.assertLockedHookHeld("com.h4", "com.h4.Ad");

        // Clear asks for confirmation. It empties the list and removes the seeded com.h1 group and
        // the com.h3 rules added earlier in this test.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertNull(RuleManager.findRuleGroup("com.h1", 10));
        assertEquals(0, RuleRepository.countRules("com.h3", 10));
    }

    @Test
    public void switchScopeLockPinAndDelete() throws Exception {
        // Row 0 is com.h1, the only group listed by default, and its status box disables it in the
        // store.
        rows.getChildAt(0).findViewById(R.id.cb_status).performClick();
        assertFalse(RuleManager.findRuleGroup("com.h1", 10).isEnable);
        // The scope button raises a success toast naming the package, and after layout the button
        // is hidden on that row.
        rows.getChildAt(0).findViewById(R.id.btn_add_2_exp).performClick();
        assertEquals(context.getString(R.string.wk_add_scope_pkg_success, "com.h1"), ShadowToast.getTextOfLatestToast());
        Ui.layout(screen);
        assertEquals(android.view.View.GONE, rows.getChildAt(0).findViewById(R.id.btn_add_2_exp).getVisibility());

        // Each long press opens a fresh list dialog, and the item index picks the action. Item 0
        // sets ruleStat to 2.
        rows.getChildAt(0).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals(2, RuleManager.findRuleGroup("com.h1", 10).ruleStat);

        rows.getChildAt(0).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // Item 1's effect is read straight from the apps table with a raw query.
        // Try-with-resources closes the cursor, and moveToNext moves onto the first row before
        // getInt.
        try (android.database.Cursor c = app.rules.DbManager.getInstance().rawQuery(
                "select ex from apps where pkg = ? and rt = 10", new String[]{"com.h1"})) {
            c.moveToNext();
            assertEquals(4, c.getInt(0));
        }

        rows.getChildAt(0).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 opens a second, confirming dialog, and confirming removes the group together with
        // all of its type-10 rules.
        shadowOf(menu).performItemClick(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> RuleManager.findRuleGroup("com.h1", 10) == null);
        assertNull(RuleManager.findRuleGroup("com.h1", 10));
        assertEquals(0, RuleRepository.countRules("com.h1", 10));
    }

    @Test
    public void anAppsRulesAreEditedOneByOne() throws Exception {
        // Clicking com.h1 opens its manager. The one rule row is titled with the hook class, and
        // its subtitle reads author, colon and remark.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        WuKongManagerAct manager = Robolectric.buildActivity(WuKongManagerAct.class, open).setup().get();
        Ui.layout(manager);
        RecyclerView rules = manager.findViewById(R.id.rv_apps);
        assertEquals(1, rules.getChildCount());
        assertEquals("com.h1.AdLoader", Ui.rowText(rules, 0, R.id.tv_title));
        assertEquals("甲: 开屏", Ui.rowText(rules, 0, R.id.tv_subtitle));
        rules.getChildAt(0).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        WuKongRuleAct editor = Robolectric.buildActivity(WuKongRuleAct.class, edit).setup().get();
        assertEquals("com.h1.AdLoader", ((EditText) editor.findViewById(R.id.et_rule_ad)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_rule_key)).setText("loadAd");
        // Only the key field was changed. The checks below show that the other fields are kept and
        // the count stays at 1, so saving updates the rule in place.
        editor.findViewById(R.id.btn_save).performClick();
        AdRule edited = RuleRepository.findAdRule("com.h1", "com.h1.AdLoader", 10);
        assertEquals("loadAd", edited.adKey);
        assertEquals(3, edited.actionType);
        assertEquals("开屏", edited.remark);
        assertEquals("甲", edited.author);
        assertEquals(1, RuleRepository.countRules("com.h1", 10));

        AppInfo app = RuleManager.findRuleGroup("com.h1", 10);
        // UrlManagerAct is built directly with the stored group as the "app" extra. It assigns to
        // a WuKongManagerAct, so it is that class or a subclass.
        Intent urls = new Intent(context, com.lorrivex.sunflower.none.ui.urls.UrlManagerAct.class).putExtra("app", app);
        WuKongManagerAct urlRules = Robolectric.buildActivity(com.lorrivex.sunflower.none.ui.urls.UrlManagerAct.class, urls).setup().get();
        ((EditText) urlRules.findViewById(R.id.et_hook)).setText("ads.example.com");
        urlRules.findViewById(R.id.btn_add_rule).performClick();
        // An added host is stored as a type-11 rule under the same package.
        assertNotNull(RuleRepository.findAdRule("com.h1", "ads.example.com", 11));
    }
}
