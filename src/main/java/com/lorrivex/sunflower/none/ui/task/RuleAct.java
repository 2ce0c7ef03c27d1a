/*
 * Form for one type-1111 task: a package, an activity and a text, saved as a TaskInfo with a
 * single step. save checks the package and activity, makes sure the app has a skip rule, deletes
 * the old row when editing, inserts the new task and refreshes the config before returning
 * RESULT_OK.
 */
package com.lorrivex.sunflower.none.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;

import app.binding.ActBaJieTaskRuleBinding;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import config.ConfigRefresher;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.AppRule;
import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

/**
 * Adds a skip task to an app (extra "app") or edits one (extra "rule"): on the activity, tap the
 * view showing the text.
 */
public class RuleAct extends BaseActivity {
    private ActBaJieTaskRuleBinding binding;
    private AppRule app;
    private TaskInfo rule;

    @Override
    public String getPageTitle() {
        return getString(R.string.apps_task_label);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppRule) getIntent().getSerializableExtra("app");
        rule = (TaskInfo) getIntent().getSerializableExtra("rule");
        binding = DataBindingUtil.setContentView(this, R.layout.act_ba_jie_task_rule);
        // A known package is locked; without one the user types it.
        if (app != null && !TextUtils.isEmpty(app.packageName)) {
            binding.packageInput.setText(app.packageName);
            binding.packageInput.setEnabled(false);
        }
        if (rule != null) {
            binding.activityInput.setText(rule.act);
            // Only the first step's text is shown, and saving writes exactly one step, so an
            // edited task comes back with that single step.
            if (rule.hasSteps()) {
                binding.textInput.setText(rule.steps.get(0).t);
            }
        }
        binding.saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String pkg = binding.packageInput.getText().toString().trim();
        String act = binding.activityInput.getText().toString().trim();
        if (TextUtils.isEmpty(pkg)) {
            ToastUtils.showToastRes(this, R.string.package_is_empty);
            return;
        }
        if (TextUtils.isEmpty(act)) {
            ToastUtils.showToastRes(this, R.string.ad_act_is_empty);
            return;
        }
        // Reuses the caller's AppRule when there is one, overwriting its package, name and type
        // with the form's values.
        AppRule group = app != null ? app : new AppRule();
        group.packageName = pkg;
        group.appName = PackageUtils.getAppName(pkg);
        group.ruleType = 1111;
        // The group is saved only when no type-1111 skip rule exists for the package; an existing
        // one is left as it is, so isEnable is set only on a new group.
        if (RuleManager.findSkipRule(pkg, 1111) == null) {
            group.isEnable = true;
            RuleManager.saveSkipRule(group);
        }
        // An id of 0 or less marks a task that was never stored, so nothing is deleted.
        if (rule != null && rule.id > 0) {
            BaseTable.deleteWhere(RulesTable.tableName(), RulesTable._id.name(), String.valueOf(rule.id));
        }
        TaskInfo task = new TaskInfo();
        task.pkg = pkg;
        task.act = act;
        task.ruleType = 1111;
        // A new task starts enabled; an edited one keeps its enabled flag.
        task.isEnable = rule == null || rule.isEnable;
        AdActionInfo step = new AdActionInfo();
        // The text may be empty; only the package and activity are required.
        step.t = binding.textInput.getText().toString().trim();
        task.steps = new ArrayList<>();
        task.steps.add(step);
        RuleRepository.saveActRule(task);
        // Runs after the task is written, so the refreshed config already includes it.
        ConfigRefresher.refresh();
        setResult(Activity.RESULT_OK);
        finish();
    }
}
