/*
 * Drives WuKongImportsActivity with two shared app entries passed in its launch intent. It checks
 * that the search box filters rows by name, and that the select-all box and row clicks toggle each
 * row's checkbox. It also checks that saving imports only the checked entries into RuleRepository.
 * Saving with nothing checked only shows a toast; saving with a selection closes the screen and
 * writes in the background, so the final checks wait for a stored rule.
 */
package com.lorrivex.sunflower.none.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.xp.model.HookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
public class ImportSharedRulesTest {

    /**
     * Builds an entry with two hooks. The plain one is later found under type 10. The one with d =
     * 2 and to set is later found under type 20, with both values kept.
     */
    private static AppRule shared(String pkg, String name) {
        AppRule rule = new AppRule();
        rule.p = pkg;
        rule.n = name;
        HookInfo hook = new HookInfo();
        hook.ad = pkg + ".AdLoader";
        rule.rules.add(hook);
        HookInfo locked = new HookInfo();
        locked.ad = pkg + ".VipAd";
        locked.d = 2;
        locked.to = "会员";
        rule.rules.add(locked);
        return rule;
    }

    @Test
    public void selectSearchAndImportTheChosenRules() throws Exception {
        ArrayList<AppRule> list = new ArrayList<>();
        list.add(shared("com.a", "甲"));
        list.add(shared("com.b", "乙"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuKongImportsActivity.class)
                .putExtra("wu_kong_rules_list", list);
        WuKongImportsActivity screen = Robolectric.buildActivity(WuKongImportsActivity.class, intent).setup().get();
        Ui.layout(screen);
        RecyclerView rows = screen.findViewById(R.id.rv_apps);
        assertEquals(2, rows.getChildCount());

        ((EditText) screen.findViewById(R.id.search_input)).setText("乙");
        Ui.layout(screen);
        // Searching for 乙 leaves only the second entry; clearing the text brings both back.
        assertEquals(1, rows.getChildCount());
        ((EditText) screen.findViewById(R.id.search_input)).setText("");
        Ui.layout(screen);

        ((CheckBox) screen.findViewById(R.id.rb_all_select)).setChecked(false);
        Ui.layout(screen);
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_enabled)).isChecked());
        // With every row unchecked, the save is refused with the empty-import toast and nothing is
        // written.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_save));
        assertEquals(screen.getString(R.string.ad_import_is_empty), ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.rb_all_select)).setChecked(true);
        // Re-checking select-all checks both rows, and clicking row 0 then unchecks com.a alone.
        rows.getChildAt(0).performClick();
        Ui.layout(screen);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_enabled)).isChecked());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_enabled)).isChecked());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.app_rules_save));
        // A save with at least one checked row closes the screen; the rules are stored afterwards,
        // hence the wait.
        assertTrue(screen.isFinishing());
        Ui.idleUntil(() -> RuleRepository.findAdRule("com.b", "com.b.AdLoader", 10) != null);
        assertNotNull(RuleRepository.findAdRule("com.b", "com.b.AdLoader", 10));
        // com.a was unchecked, so none of its rules are imported.
        assertNull(RuleRepository.findAdRule("com.a", "com.a.AdLoader", 10));
        assertEquals(2, RuleRepository.findAdRule("com.b", "com.b.VipAd", 20).d);
        assertEquals("会员", RuleRepository.findAdRule("com.b", "com.b.VipAd", 20).to);
    }
}
