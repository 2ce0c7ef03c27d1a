/*
 * Builds the main screen at run time inside the act_home layout. Radio buttons in tabBar switch
 * tabContent between the static homePage and child activities started through the
 * LocalActivityManager, while buttons in homeEntries start other screens as ordinary activities.
 * onCreate adds all tabs before checking the first, since checking it fires its listener and shows
 * the home page.
 */
package com.lorrivex.sunflower.none.ui.tabs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.StatisticsActivity;
import com.lorrivex.sunflower.none.ui.hosts.HostsManagerAct;
import com.ixbevan.star.wars.model.TabItem;
import com.lorrivex.sunflower.none.ui.SyncRulesActivity;
import com.lorrivex.sunflower.none.ui.bjdir.DirManagerAct;
import com.lorrivex.sunflower.none.ui.proxy.BlockHostsAddAct;
import com.lorrivex.sunflower.none.ui.ifw.IfwAppsAct;
import com.lorrivex.sunflower.none.ui.task.ListAct;
import com.lorrivex.sunflower.none.ui.wukong.WuKongAct;
import com.lorrivex.sunflower.none.ui.other.ClearNotificationAct;

import java.util.ArrayList;

import app.binding.ActHomeBinding;
import me.app.xp.ad.hammer.R;

/**
 * The main screen: a tab bar over the home page, which opens the app's screens, and the tab
 * screens, each an activity hosted here ({@code getParent()} is this screen).
 */
public class Tab0MainAct extends ActivityGroup {
    private ActHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.act_home);
        // A null screen marks the home tab; tabs appear in call order, so child 0 of the bar is
        // home.
        addTab(R.string.app_home, null);
        addTab(R.string.nav_item_statistic, StatisticsActivity.class);
        addTab(R.string.app_my, Tab4MyAct.class);
        ((RadioButton) binding.tabBar.getChildAt(0)).setChecked(true);
        addEntry(R.string.floating_notification_title, new Intent(this, ClearNotificationAct.class));
        addEntry(R.string.sync_rules_title, new Intent(this, SyncRulesActivity.class));
        addEntry(R.string.wu_kong_host_title, new Intent(this, HostsManagerAct.class));
        addEntry(R.string.wu_kong_host_source, new Intent(this, BlockHostsAddAct.class));
        addEntry(R.string.wk_title, new Intent(this, WuKongAct.class));
        // Opens the same screen as the entry above, differing only by the is_block_view extra.
        addEntry(R.string.wk_block_view_title, new Intent(this, WuKongAct.class).putExtra("is_block_view", true));
        addEntry(R.string.apps_task_label, new Intent(this, ListAct.class));
        addEntry(R.string.dir_title, new Intent(this, DirManagerAct.class).putExtra("app_add", true));
        ArrayList<TabItem> ifwTabs = new ArrayList<>();
        ifwTabs.add(new TabItem(1, getString(R.string.ifw_tab_enabled)));
        ifwTabs.add(new TabItem(0, getString(R.string.ifw_tab_disabled)));
        // IfwAppsAct gets its type, title and tab list through extras; the list goes in as a
        // Serializable ArrayList, so TabItem must be serializable for the intent to be delivered.
        addEntry(R.string.ifw_title, new Intent(this, IfwAppsAct.class).putExtra("a_type_k", 15)
                .putExtra("a_title_k", getString(R.string.ifw_title)).putExtra("a_data_k", ifwTabs));
    }

    /** Adds a tab that shows the given screen, or the home page for null. */
    private void addTab(int titleRes, Class<? extends Activity> screen) {
        RadioButton tab = new RadioButton(this);
        tab.setText(titleRes);
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        tab.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        // Only the newly checked tab acts; the callback of the tab being unchecked is ignored.
        tab.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                showPage(screen);
            }
        });
        binding.tabBar.addView(tab);
    }

    private void showPage(Class<? extends Activity> screen) {
        // Keeps child 0 and removes the rest, counting down so each removal does not shift the
        // indexes still to visit.
        for (int i = binding.tabContent.getChildCount() - 1; i > 0; i--) {
            binding.tabContent.removeViewAt(i);
        }
        binding.homePage.setVisibility(screen == null ? View.VISIBLE : View.GONE);
        if (screen != null) {
            // The class name serves as the child's id in the manager, so each screen has a single
            // entry there.
            Intent intent = new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The child's decor view is what gets shown, added after the kept first child of
            // tabContent.
            binding.tabContent.addView(getLocalActivityManager().startActivity(screen.getName(), intent).getDecorView());
        }
    }

    private void addEntry(int titleRes, Intent intent) {
        Button entry = new Button(this);
        entry.setText(titleRes);
        // Each entry launches its prebuilt intent as a normal activity outside the tab host, so
        // getParent() is null there and BaseActivity shows an up button.
        entry.setOnClickListener(v -> startActivity(intent));
        binding.homeEntries.addView(entry);
    }
}
