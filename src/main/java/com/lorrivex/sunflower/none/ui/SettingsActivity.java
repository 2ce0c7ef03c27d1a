/*
 * Builds the settings page in code: one checkbox per preference key, stacked in a vertical list
 * inside a scroll view. Each box reads its current value from PrefStore and writes every toggle
 * straight back, so there is no separate save step.
 */
package com.lorrivex.sunflower.none.ui;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import me.app.xp.ad.hammer.R;
import prefs.PrefStore;

/** The app's switches: which kinds of rules work, and whether lists show every app. */
public class SettingsActivity extends BaseActivity {
    /**
     * Order matters: key i is paired with label i of the settings_switches array, so that array
     * needs at least as many items as this one or initView fails on the label lookup.
     */
    private static final String[] KEYS = {"sp_auto_skip_key", "sp_ba_jie_task_key", "sp_wu_kong_key", "sp_wu_kong_view_block_key",
            "sp_wu_kong_url_block_key", "sp_root_ifw_key", "sp_root_sys_hosts_key", "sp_sha_proxy_key", "sp_show_all_app"};

    @Override
    public String getPageTitle() {
        return getString(R.string.app_setting);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] labels = getResources().getStringArray(R.array.settings_switches);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(24, 24, 24, 24);
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            CheckBox box = new CheckBox(this);
            box.setText(labels[i]);
            // A key that was never stored counts as on, except sp_show_all_app, which counts as
            // off.
            box.setChecked(PrefStore.getBoolean(key, !"sp_show_all_app".equals(key)));
            // Each lambda captures its own key, so a box only ever writes its own preference.
            box.setOnCheckedChangeListener((view, checked) -> PrefStore.put(key, checked));
            list.addView(box);
        }
        ScrollView page = new ScrollView(this);
        page.addView(list);
        setContentView(page);
    }
}
