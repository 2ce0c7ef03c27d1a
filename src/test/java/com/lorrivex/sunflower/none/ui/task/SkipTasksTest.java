/*
 * Robolectric tests for the task list screen (ListAct), its per-app manager (BaJieTaskManagerAct)
 * and the task editor (RuleAct). Each test seeds the rule store through taskGroup, then opens the
 * list from the home entry. It drives clicks, menu items and text entry, and checks both the
 * laid-out rows and what RuleManager and RuleRepository hold afterwards. Activities the screens
 * start are caught through Robolectric's shadow and built by hand, and results are passed back
 * with receiveResult. Every lookup uses rule type 1111, the same type the helper writes.
 */
package com.lorrivex.sunflower.none.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import me.app.skip.model.AppRule;
import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
public class SkipTasksTest {

    /**
     * Saves a rule group and one matching activity rule for pkg, both under type 1111 and with the
     * same enabled flag, so the list row and its task agree. The task's activity is pkg plus
     * ".Main", which is the key switchAndDeleteAfterConfirming later reads back.
     */
    private static void taskGroup(String pkg, boolean enabled) {
        AppRule group = new AppRule();
        group.packageName = pkg;
        group.ruleType = 1111;
        group.isEnable = enabled;
        RuleManager.saveSkipRule(group);
        TaskInfo task = new TaskInfo();
        task.pkg = pkg;
        task.act = pkg + ".Main";
        task.ruleType = 1111;
        task.isEnable = enabled;
        RuleRepository.saveActRule(task);
    }

    private ListAct openList() throws InterruptedException {
        // Builds the list from the intent the home entry gives for the apps-task label. The
        // condition passed to Ui.idleUntil is that the search hint is set, and the count test
        // reads that hint.
        ListAct list = Robolectric.buildActivity(ListAct.class, Ui.openHomeEntry(R.string.apps_task_label)).setup().get();
        EditText search = list.findViewById(R.id.search_input);
        Ui.idleUntil(() -> search.getHint() != null);
        Ui.layout(list);
        return list;
    }

    private static String subtitle(RecyclerView rows, int position) {
        // Positions are laid-out child views, not adapter positions, so callers lay the list out
        // before reading a row.
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tv_subtitle)).getText().toString();
    }

    @Test
    public void listShowsEnabledFirstWithTheCount() throws Exception {
        // com.b is saved first and disabled, com.a second and enabled; the assertions expect a
        // count of 2 apps with 1 enabled, and com.a in the top row.
        taskGroup("com.b", false);
        taskGroup("com.a", true);
        ListAct list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_apps);
        assertEquals("共 2 个应用，1 个已启用", ((EditText) list.findViewById(R.id.search_input)).getHint().toString());
        assertEquals("com.a", subtitle(rows, 0));

        ((EditText) list.findViewById(R.id.search_input)).setText("com.b");
        Ui.layout(list);
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void addOpenAndEditATask() throws Exception {
        ListAct list = openList();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        // The add menu item starts an activity carrying the boolean extra "app_add" set to true.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("app_add", false));

        BaJieTaskManagerAct manager = Robolectric.buildActivity(BaJieTaskManagerAct.class, add).setup().get();
        manager.findViewById(R.id.btn_add_rule).performClick();
        // An add with the package field empty only raises the package_is_empty toast; the package
        // is then filled in and the add is repeated.
        assertEquals(manager.getString(R.string.package_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) manager.findViewById(R.id.et_pkg)).setText("com.n");
        manager.findViewById(R.id.btn_add_rule).performClick();
        // The editor is started for a result, and the manager's list only gains the row once that
        // result is fed back below.
        Intent newTask = shadowOf(manager).getNextStartedActivityForResult().intent;
        RuleAct editor = Robolectric.buildActivity(RuleAct.class, newTask).setup().get();
        ((EditText) editor.findViewById(R.id.et_act)).setText("com.n.Splash");
        ((EditText) editor.findViewById(R.id.et_text)).setText("跳过");
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
        // The saved task is looked up by package, activity and type 1111, and its first step's
        // text must equal the text typed in the editor.
        assertEquals("跳过", RuleRepository.findActRule("com.n", "com.n.Splash", 1111).steps.get(0).t);
        // RESULT_OK is delivered to the manager by hand, because nothing finishes the editor into
        // it in a unit test.
        shadowOf(manager).receiveResult(newTask, android.app.Activity.RESULT_OK, null);
        Ui.layout(manager);
        RecyclerView tasks = manager.findViewById(R.id.rv_apps);
        assertEquals(1, tasks.getChildCount());

        // A fresh list now shows com.n, so clicking its only row opens that app's manager, and
        // that manager's first row opens the stored task.
        list = openList();
        ((RecyclerView) list.findViewById(R.id.rv_apps)).getChildAt(0).performClick();
        BaJieTaskManagerAct opened = Robolectric.buildActivity(BaJieTaskManagerAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Ui.layout(opened);
        ((RecyclerView) opened.findViewById(R.id.rv_apps)).getChildAt(0).performClick();
        RuleAct edit = Robolectric.buildActivity(RuleAct.class, shadowOf(opened).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("跳过", ((EditText) edit.findViewById(R.id.et_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_act)).setText("com.n.Main");
        edit.findViewById(R.id.btn_save).performClick();
        // After the activity is renamed and saved, there is still one rule and it carries the new
        // name, so editing replaces the record instead of adding a second one.
        assertEquals(1, RuleRepository.listActRules("com.n", 1111).size());
        assertEquals("com.n.Main", RuleRepository.listActRules("com.n", 1111).get(0).act);
    }

    @Test
    public void switchAndDeleteAfterConfirming() throws Exception {
        taskGroup("com.a", true);
        ListAct list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_apps);
        // Toggling the row's status box disables both the group and its activity rule.
        rows.getChildAt(0).findViewById(R.id.cb_status).performClick();
        assertFalse(RuleManager.findRuleGroup("com.a", 1111).isEnable);
        assertFalse(RuleRepository.findActRule("com.a", "com.a.Main", 1111).isEnable);

        // A long press asks for confirmation, and the positive button removes the row, the group
        // and the activity rule.
        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.layout(list);
        assertEquals(0, rows.getChildCount());
        assertNull(RuleManager.findRuleGroup("com.a", 1111));
        assertNull(RuleRepository.findActRule("com.a", "com.a.Main", 1111));
    }
}
