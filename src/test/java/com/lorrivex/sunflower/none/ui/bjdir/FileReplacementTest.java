/*
 * Walks the file-replacement screens. DirManagerAct opens from its home entry, immediately asks
 * AdAppActivity for an app, and adds path rules through DirRuleAct; each step ends by passing the
 * started intent's result back. Rules are stored in RuleRepository under the chosen package with
 * group type 19. The group's enable switch either empties the target file after keeping a .bak
 * copy, or restores the file from that copy. The ad file lives in a temporary folder, and the
 * storage permission is granted first so these writes can happen.
 */
package com.lorrivex.sunflower.none.ui.bjdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.none.ui.bajie.AdAppActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;
import persist.PersistManager;

@RunWith(RobolectricTestRunner.class)
public class FileReplacementTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private File adFile;

    @Before
    public void appWithAnAdFile() throws Exception {
        // The package must be installed for the app picker to list it.
        Ui.installApp("com.d");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        adFile = new File(folder.newFolder("splash"), "ad.jpg");
        // Non-empty content, so an emptied file and a restored file can be told apart by length
        // and text.
        Files.write(adFile.toPath(), "广告".getBytes("UTF-8"));
    }

    /** Picks com.d from the home entry and adds the rule for the ad file. */
    private DirManagerAct pickAppAndAddRule() throws Exception {
        DirManagerAct screen = pickApp();
        // The add button starts DirRuleAct for a result; the test builds that activity itself from
        // the captured intent.
        screen.findViewById(R.id.btn_add_rule).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        DirRuleAct rule = Robolectric.buildActivity(DirRuleAct.class, add).setup().get();
        ((EditText) rule.findViewById(R.id.et_path)).setText(adFile.getPath());
        rule.findViewById(R.id.btn_save).performClick();
        // Delivering RESULT_OK makes the manager reload its list in the background, hence the
        // wait.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView rules = screen.findViewById(R.id.rv_apps);
        Ui.idleUntil(() -> rules.getAdapter().getItemCount() > 0);
        Ui.layout(screen);
        return screen;
    }

    private DirManagerAct pickApp() {
        // Without a package, the manager launches the picker straight away; it is captured here as
        // the next activity started for a result.
        DirManagerAct screen = Robolectric.buildActivity(DirManagerAct.class, Ui.openHomeEntry(R.string.dir_title)).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        AdAppActivity picker = Robolectric.buildActivity(AdAppActivity.class, pick).setup().get();
        Ui.layout(picker);
        RecyclerView apps = picker.findViewById(R.id.rv_apps);
        // Clicks rows until one click finishes the picker, then stops, so no later row can change
        // the chosen result.
        for (int i = 0; i < apps.getChildCount(); i++) {
            apps.getChildAt(i).performClick();
            if (picker.isFinishing()) {
                break;
            }
        }
        // The picker's result intent carries the chosen package back to the manager.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return screen;
    }

    @Test
    public void addEnableRecoverAndPersist() throws Exception {
        DirManagerAct screen = pickAppAndAddRule();
        // Adding the first rule also creates the package's type-19 group.
        assertNotNull(RuleManager.findRuleGroup("com.d", 19));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_apps)).getAdapter().getItemCount());

        // The group starts enabled, so the first click turns it off. The second click turns it
        // back on, which performs the replacement.
        screen.findViewById(R.id.ll_enable).performClick();
        assertFalse(RuleManager.findRuleGroup("com.d", 19).isEnable);
        screen.findViewById(R.id.ll_enable).performClick();
        // The file is emptied, and its old content is kept in a .bak copy beside it.
        assertEquals(0, adFile.length());
        assertTrue(new File(adFile.getPath() + ".bak").exists());
        assertEquals(context.getString(R.string.app_replace_rules_success), ShadowToast.getTextOfLatestToast());
        assertTrue(RuleManager.findRuleGroup("com.d", 19).isEnable);

        // A later visit from the home lists the stored rule, and its switch recovers the file.
        screen = pickApp();
        RecyclerView rules = screen.findViewById(R.id.rv_apps);
        Ui.idleUntil(() -> rules.getAdapter().getItemCount() > 0);
        assertEquals(1, rules.getAdapter().getItemCount());
        Ui.layout(screen);
        assertEquals(adFile.getPath(), Ui.rowText(rules, 0, R.id.tv_title));
        assertTrue(((CheckBox) screen.findViewById(R.id.ad_status)).isChecked());
        // Turning the switch off also disables the group.
        screen.findViewById(R.id.ll_enable).performClick();
        assertEquals("广告", new String(Files.readAllBytes(adFile.toPath()), "UTF-8"));
        assertFalse(RuleManager.findRuleGroup("com.d", 19).isEnable);

        // The menu items replace and recover the file without touching the switch, leaving it
        // empty and then with its content again.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_replace));
        assertEquals(0, adFile.length());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_recovery));
        assertEquals("广告", new String(Files.readAllBytes(adFile.toPath()), "UTF-8"));

        // Each click of the persist box toggles the package in PersistManager's persisted set.
        screen.findViewById(R.id.is_persist).performClick();
        assertTrue(PersistManager.getInstance().getPersisted().contains("com.d"));
        screen.findViewById(R.id.is_persist).performClick();
        assertFalse(PersistManager.getInstance().getPersisted().contains("com.d"));

        screen.findViewById(R.id.iv_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editPasteShareAndDeleteRules() throws Exception {
        DirManagerAct screen = pickAppAndAddRule();
        RecyclerView rules = screen.findViewById(R.id.rv_apps);
        // Clicking a row opens DirRuleAct for a result, with that rule's path filled in.
        rules.getChildAt(0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        DirRuleAct editor = Robolectric.buildActivity(DirRuleAct.class, edit).setup().get();
        assertEquals(adFile.getPath(), ((EditText) editor.findViewById(R.id.et_path)).getText().toString());
        editor.findViewById(R.id.rb_dir).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        // Choosing the directory option sets actionType to 2, and the save writes it before the
        // manager gets the result.
        assertEquals(2, RuleRepository.listRulesByPkgAndType("com.d", 19).get(0).actionType);
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        @SuppressWarnings("unchecked")
        java.util.List<app.ui.items.ReplaceRuleItem> shown = ((app.ui.loadmore.LoadMoreAdapter<app.ui.items.ReplaceRuleItem>) rules.getAdapter()).getDataList();
        // The reload runs in the background, so the test waits for the shown item to carry the new
        // type. The count stays 1 because the edit replaced the rule rather than adding one.
        Ui.idleUntil(() -> !shown.isEmpty() && shown.get(shown.size() - 1).rule.actionType == 2);
        assertEquals(1, rules.getAdapter().getItemCount());

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_copy));
        // The copy puts the rules on the clipboard as text that includes the file path and the
        // quoted package name.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(adFile.getPath()));
        // The quoted package is swapped for com.e, so the pasted rules name a different package
        // from the screen's. The paste answers with a toast starting with the prefix checked
        // below.
        clipboard.setPrimaryClip(ClipData.newPlainText("r", copied.replace("\"com.d\"", "\"com.e\"")));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_paste));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("规则属于"));
        // Sharing starts a chooser; sharing by email starts a SENDTO intent.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share_rules_by_email));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());

        Ui.layout(screen);
        // A long click opens a list dialog, and item 0 asks for confirmation. Only the positive
        // button deletes the rule, from both the list and the repository.
        rules.getChildAt(0).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> rules.getAdapter().getItemCount() == 0);
        assertEquals(0, rules.getAdapter().getItemCount());
        assertEquals(0, RuleRepository.countRules("com.d", 19));
    }

    @Test
    public void emptyPackageCloses() {
        // The intent carries no package, so the screen shows the empty-package toast and finishes.
        DirManagerAct screen = Robolectric.buildActivity(DirManagerAct.class).setup().get();
        assertEquals(context.getString(R.string.package_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
