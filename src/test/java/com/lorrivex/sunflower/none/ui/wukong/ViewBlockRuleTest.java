/*
 * Robolectric test of the view-block rule screen, reached the way a user taps it: the home entry,
 * the block-view list, the app's BlockViewMngAct, and then BlockViewRuleAct for its rule. openRule
 * seeds one installed app with groups of types 10 and 14 and a single type-14 rule, whose adKey is
 * a JSON array naming one hidden view. The test changes that hidden-view list through clipboard
 * paste, the HideViewsEditAct form and search, checks the save guards, and finally reads the
 * stored adKey.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.model.AdRule;
import com.lorrivex.sunflower.none.ui.blockview.BlockViewMngAct;
import com.lorrivex.sunflower.none.ui.blockview.BlockViewRuleAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.binding.HiddenViewBinding;
import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
public class ViewBlockRuleTest {
    /**
     * The application context, used for the clipboard and for expected toast strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** From the home: the view-block list, the app's rules, then its one rule. */
    private BlockViewRuleAct openRule() throws Exception {
        Ui.installApp("com.v");
        Ui.saveGroup("com.v", 10, true);
        Ui.saveGroup("com.v", 14, true);
        AdRule rule = new AdRule("com.v", 14, "com.v.Main");
        rule.actionType = 8;
        // One entry, naming ImageView, so the rule screen starts with a single hidden view; the
        // action type is 8.
        rule.adKey = "[{\"v\":\"android.widget.ImageView\",\"s\":true}]";
        RuleRepository.saveAdRule(rule);

        WuKongAct list = Robolectric.buildActivity(WuKongAct.class, Ui.openHomeEntry(R.string.wk_block_view_title)).setup().get();
        RecyclerView apps = list.findViewById(R.id.rv_apps);
        Ui.idleUntil(() -> apps.getAdapter().getItemCount() > 0);
        Ui.layout(list);
        apps.getChildAt(0).performClick();
        Intent manager = shadowOf(list).getNextStartedActivity();
        // Clicking the app in this list must route to BlockViewMngAct.
        assertEquals(BlockViewMngAct.class.getName(), manager.getComponent().getClassName());
        BlockViewMngAct rules = Robolectric.buildActivity(BlockViewMngAct.class, manager).setup().get();
        Ui.layout(rules);
        assertEquals("com.v.Main", Ui.rowText(rules.findViewById(R.id.rv_apps), 0, R.id.tv_title));
        ((RecyclerView) rules.findViewById(R.id.rv_apps)).getChildAt(0).performClick();
        // The rule screen is started for a result from the manager and built from that intent.
        BlockViewRuleAct screen = Robolectric.buildActivity(BlockViewRuleAct.class, shadowOf(rules).getNextStartedActivityForResult().intent).setup().get();
        Ui.layout(screen);
        return screen;
    }

    private static int shown(BlockViewRuleAct screen) {
        // Reads the adapter's item count, which the search test shows reflects the current filter.
        return ((RecyclerView) screen.findViewById(R.id.rv_apps)).getAdapter().getItemCount();
    }

    @Test
    public void pasteEditSearchAndSaveHiddenViews() throws Exception {
        BlockViewRuleAct screen = openRule();
        assertEquals(1, shown(screen));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A pasted class name is added with a success toast. Pasting it again gives the is_exist
        // toast, so the count is 2: the seeded view plus one.
        clipboard.setPrimaryClip(ClipData.newPlainText("v", "android.widget.TextView"));
        screen.findViewById(R.id.btn_view_paste).performClick();
        assertEquals(context.getString(R.string.wu_kong_hide_view_paste_success), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_view_paste).performClick();
        assertEquals(context.getString(R.string.wu_kong_hide_view_is_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shown(screen));

        screen.findViewById(R.id.btn_add_rule).performClick();
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        HideViewsEditAct editor = Robolectric.buildActivity(HideViewsEditAct.class, add).setup().get();
        HiddenViewBinding form = DataBindingUtil.findBinding(editor.findViewById(R.id.sv_root_view));
        form.btnSave.performClick();
        // Saving the empty form only gives the wu_kong_hide_view_empty toast. With a class typed
        // in, the save's result intent is passed back by hand, which makes the count 3.
        assertEquals(context.getString(R.string.wu_kong_hide_view_empty), ShadowToast.getTextOfLatestToast());
        form.vText.setText("android.widget.Button");
        form.btnSave.performClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Ui.layout(screen);
        assertEquals(3, shown(screen));

        RecyclerView views = screen.findViewById(R.id.rv_apps);
        // The first row opens the edit form, and its delete result is passed back the same way,
        // bringing the count down to 2.
        views.getChildAt(0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        HideViewsEditAct deleter = Robolectric.buildActivity(HideViewsEditAct.class, edit).setup().get();
        HiddenViewBinding deleteForm = DataBindingUtil.findBinding(deleter.findViewById(R.id.sv_root_view));
        deleteForm.btnDel.performClick();
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(deleter).getResultIntent());
        Ui.layout(screen);
        assertEquals(2, shown(screen));

        ((EditText) screen.findViewById(R.id.search_input)).setText("TEXTVIEW");
        Ui.layout(screen);
        assertEquals(1, shown(screen));
        ((EditText) screen.findViewById(R.id.search_input)).setText("");

        ((EditText) screen.findViewById(R.id.et_splash)).setText("");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(context.getString(R.string.ad_act_is_empty), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_read_launch).performClick();
        assertEquals(context.getString(R.string.read_app_launch_fail), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_splash)).setText("com.v.Main");
        screen.findViewById(R.id.btn_save).performClick();
        // With the activity restored, the save finishes the screen.
        assertTrue(screen.isFinishing());
        String stored = RuleRepository.findAdRule("com.v", "com.v.Main", 14).adKey;
        // The stored string is the failure message. The pasted and the typed class must both be
        // kept in the saved adKey.
        assertTrue(stored, stored.contains("android.widget.TextView") && stored.contains("android.widget.Button"));
    }
}
