package com.lorrivex.sunflower.none.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.utils.PackageUtils2;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActBaJieTaskManagerBinding;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import config.ConfigRefresher;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.AppRule;
import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

/**
 * Adds a skip task (extra "app_add") or edits the task of an app (extra "app"): on the activity,
 * tap the view showing the text.
 */
public class BaJieTaskManagerAct extends BaseActivity {
    private ActBaJieTaskManagerBinding binding;
    private AppRule app;

    @Override
    public String getPageTitle() {
        return getString(app == null ? R.string.task_add : R.string.apps_task_label);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppRule) getIntent().getSerializableExtra("app");
        binding = DataBindingUtil.setContentView(this, R.layout.act_ba_jie_task_manager);
        if (app != null) {
            binding.packageInput.setText(app.packageName);
            binding.packageInput.setEnabled(false);
            List<TaskInfo> tasks = RuleRepository.listActRules(app.packageName, 1111);
            if (!tasks.isEmpty()) {
                binding.activityInput.setText(tasks.get(0).act);
                if (tasks.get(0).hasSteps()) {
                    binding.textInput.setText(tasks.get(0).steps.get(0).t);
                }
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
        AppRule group = app != null ? app : new AppRule();
        group.packageName = pkg;
        group.appName = PackageUtils2.getAppName(pkg);
        group.ruleType = 1111;
        group.isEnable = app == null || app.isEnable;
        RuleManager.saveSkipRule(group);
        TaskInfo task = new TaskInfo();
        task.pkg = pkg;
        task.act = act;
        task.ruleType = 1111;
        task.isEnable = group.isEnable;
        AdActionInfo step = new AdActionInfo();
        step.t = binding.textInput.getText().toString().trim();
        task.steps = new ArrayList<>();
        task.steps.add(step);
        RuleRepository.saveActRule(task);
        ConfigRefresher.refresh();
        setResult(Activity.RESULT_OK);
        finish();
    }
}
