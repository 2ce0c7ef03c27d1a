/*
 * Shows the per-app skip rules as a searchable list, loading them on a background task and putting
 * enabled rules first. Tapping a row opens BaJieTaskManagerAct with request code 69, and the add
 * menu item opens it with code 70. Either result reloads the list. Tapping the status checkbox
 * flips a rule and writes the change to RuleManager and RuleRepository before calling
 * ConfigRefresher. A long press asks for confirmation, then deletes the rule from the list, the
 * package rule table and RuleRepository.
 */
package com.lorrivex.sunflower.none.ui.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.PackageRuleTable;
import com.lorrivex.sunflower.assistant.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.binding.ActTasksBinding;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.ui.items.BaJieTaskAppItem;
import task.BackgroundTask;
import config.ConfigRefresher;
import me.app.skip.model.AppRule;
import me.app.xad.BaseListActivity;
import me.app.xp.ad.hammer.R;

public class ListAct extends BaseListActivity<BaJieTaskAppItem> {

    ActTasksBinding binding;
    /**
     * Reset and counted on the background thread in doInBackground, then read in onResult to build
     * the search hint.
     */
    int enabledCount;

    private void addApp() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("app_add", true);
        // Request code 70 marks an add, as opposed to the edit code 69, and onActivityResult
        // reloads the list for both.
        IntentUtils.startActivityForResultWithExtras(this, BaJieTaskManagerAct.class, bundle, 70);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whatever the resultCode is, so even a cancelled edit or add triggers a
        // fresh load.
        if (requestCode == 69 || requestCode == 70) {
            loadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tasks, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(menuItem);
        }
        addApp();
        return true;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.apps_task_label);
    }

    @Override
    public void initBinding(Bundle bundle) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_tasks);
    }


    @Override
    public void loadData() {
        // The Handler binds to the Looper of the thread that calls loadData. It only schedules the
        // delayed progress indicator, which onResult and onFinish cancel.
        Handler handler = new Handler();
        new BackgroundTask<List<BaJieTaskAppItem>>() {
            @Override
            public void onFinish() {
                handler.removeCallbacksAndMessages(null);
                ListAct.this.hideProgress();
                ListAct.this.loading = false;
            }

            @Override
            protected void onStart() {
                ListAct.this.loading = true;
                // Only show the loading indicator if loading takes longer than 500 ms
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ListAct.this.showProgress();
                    }
                }, 500);
            }

            @Override
            protected List<BaJieTaskAppItem> doInBackground() throws Exception {
                List<AppRule> rules = RuleManager.loadSkipRulesSorted(1111);
                // The count is reset before each load so that repeated loads do not add to the
                // previous total.
                ListAct.this.enabledCount = 0;
                // Enabled rules first
                Collections.sort(rules, new Comparator<AppRule>() {
                    @Override
                    public int compare(AppRule appRule, AppRule appRule2) {
                        // Enabled rules score 2 and disabled rules score 0, and comparing the
                        // second argument to the first sorts in descending order. Because
                        // Collections.sort is stable, the order from loadSkipRulesSorted survives
                        // within each group. For example, [A off, B on, C off, D on] becomes [B,
                        // D, A, C].
                        return Integer.compare((appRule2.isEnable ? 2 : 0), (appRule.isEnable ? 2 : 0));
                    }
                });
                List<BaJieTaskAppItem> appItems = new ArrayList<>();
                for (AppRule appRule : rules) {
                    appItems.add(new BaJieTaskAppItem(appRule));
                    if (appRule.isEnable) {
                        ListAct.this.enabledCount++;
                    }
                }
                return appItems;
            }

            @Override
            protected void onResult(List<BaJieTaskAppItem> list) throws Exception {
                handler.removeCallbacksAndMessages(null);
                // Both the full list and the filtered list are replaced with every loaded item, so
                // any search filter that was active is dropped.
                ListAct.this.items.clear();
                ListAct.this.items.addAll(list);
                ListAct.this.filteredItems.clear();
                ListAct.this.filteredItems.addAll(list);
                ListAct.this.adapter.refresh();

                // The hint reports the total number of rules and the enabled count gathered in
                // doInBackground.
                ListAct.this.searchInput.setHint(getString(R.string.search_info_app_cnt, ListAct.this.items.size(), ListAct.this.enabledCount));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemAction(View view, BaJieTaskAppItem taskAppItem) {
        if (view.getId() != R.id.cb_status) {
            Intent intent = new Intent(this, BaJieTaskManagerAct.class);
            intent.putExtra("app", taskAppItem.app);
            startActivityForResult(intent, 69);
            return;
        }
        // The in-memory rule is flipped first because both persistence calls below read
        // appRule.isEnable. The observable enabled field updates the bound checkbox.
        boolean enabled = !taskAppItem.app.isEnable;
        taskAppItem.app.isEnable = enabled;
        taskAppItem.enabled.set(enabled);
        AppRule appRule = taskAppItem.app;
        RuleManager.setEnableWithTime(appRule.packageName, appRule.ruleType, appRule.isEnable);
        RuleRepository.setRulesEnabled(appRule.packageName, appRule.ruleType, appRule.isEnable);
        // The config is refreshed only after both stores hold the new enabled state.
        ConfigRefresher.refresh();
    }

    @Override
    public boolean onItemLongClick(View view, BaJieTaskAppItem taskAppItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ad_app_delete).setPositiveButton(R.string.item_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The item is removed from both lists before the adapter refreshes, so it
                // disappears whether or not a filter is active. Storage is cleared afterwards: by
                // row id in the table, and by package and rule type in the repository.
                ListAct.this.filteredItems.remove(taskAppItem);
                ListAct.this.items.remove(taskAppItem);
                ListAct.this.adapter.refresh();
                BaseTable.deleteWhere(PackageRuleTable.tableName(), PackageRuleTable._id
                        .name(), taskAppItem.app.id + "");
                RuleRepository.deleteRulesByPkgAndType(taskAppItem.app.packageName, taskAppItem.app.ruleType);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        // Returning true consumes the long press, so no tap action fires after it.
        return true;
    }
}
