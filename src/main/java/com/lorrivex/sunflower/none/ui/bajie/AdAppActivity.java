/*
 * Lists the installed apps, leaving out this app's own package, as selectable rows and hands the
 * tapped one back to the caller. Each row wraps an AppInfo filled from PackageUtils, enabled and
 * stamped with the rule type passed in, so the caller gets back a rule group ready to save. The
 * list is built once in initView and is not reloaded.
 */
package com.lorrivex.sunflower.none.ui.bajie;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ItemClickListener;
import app.ui.adapter.RuleAdapter;
import app.ui.item.SelectAppItem;
import me.app.xp.ad.hammer.R;

/**
 * Picks an installed app: the result "app" holds its package, name and launch activity, with the
 * rule type of the extra "app_rule_type".
 */
public class AdAppActivity extends BaseActivity implements ItemClickListener<SelectAppItem> {
    private final List<SelectAppItem> apps = new ArrayList<>();

    @Override
    public String getPageTitle() {
        return getString(R.string.select_app);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A caller that leaves out the extra gets rule type 0 on every row.
        int ruleType = getIntent().getIntExtra("app_rule_type", 0);
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : PackageUtils.getInstalledApps(this)) {
            // This app's own package never appears in the list.
            if (info.packageName.equals(getPackageName())) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.packageName = info.packageName;
            app.appName = PackageUtils.getAppName(info.packageName);
            app.homeAct = PackageUtils.getDefaultLauncherPackage(pm, info.packageName);
            app.ruleType = ruleType;
            // Every picked app starts enabled.
            app.isEnable = true;
            apps.add(new SelectAppItem(app, true));
        }
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        RuleAdapter<SelectAppItem> adapter = new RuleAdapter<>(apps);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    public void onItemClick(View view, SelectAppItem item) {
        // The result intent carries the row's model, already holding the rule type, under "app",
        // and finish closes the picker. Backing out instead leaves the default canceled result
        // with no data.
        setResult(Activity.RESULT_OK, new Intent().putExtra("app", item.model));
        finish();
    }
}
