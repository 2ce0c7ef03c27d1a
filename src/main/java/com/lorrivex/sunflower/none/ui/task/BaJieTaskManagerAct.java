/*
 * Lists an app's type-1111 tasks and routes adds and edits to RuleAct under request code 70. With
 * an "app" extra the package field is locked and tasks load at once; without it the user types a
 * package, and the first add builds an AppRule from it. Each RESULT_OK from RuleAct reloads the
 * list and sets this screen's own result to RESULT_OK for its caller.
 */
package com.lorrivex.sunflower.none.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActBaJieTaskManagerBinding;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.RuleAdapter;
import app.ui.items.BaJieTaskRuleItem;
import me.app.skip.model.AppRule;
import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

/**
 * The skip tasks of an app (extra "app"), or of an app still to name (extra "app_add"): a tap on
 * a task edits it, "add" adds one (both in RuleAct).
 */
public class BaJieTaskManagerAct extends BaseActivity implements ItemClickListener<BaJieTaskRuleItem> {
    private ActBaJieTaskManagerBinding binding;
    private final List<BaJieTaskRuleItem> tasks = new ArrayList<>();
    private RuleAdapter<BaJieTaskRuleItem> adapter;
    /**
     * Null until a package is known; once set, it is reused for every later add and edit on this
     * screen.
     */
    private AppRule app;

    @Override
    public String getPageTitle() {
        return getString(R.string.apps_task_label);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppRule) getIntent().getSerializableExtra("app");
        binding = DataBindingUtil.setContentView(this, R.layout.act_ba_jie_task_manager);
        adapter = new RuleAdapter<>(tasks);
        adapter.setItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);
        if (app != null) {
            binding.packageInput.setText(app.packageName);
            // A package that came from the caller can't be changed here.
            binding.packageInput.setEnabled(false);
            loadTasks();
        }
        binding.addButton.setOnClickListener(v -> addTask());
    }

    private void loadTasks() {
        tasks.clear();
        // The task list is re-read in full on each load rather than patched.
        for (TaskInfo task : RuleRepository.listActRules(app.packageName, 1111)) {
            tasks.add(new BaJieTaskRuleItem(task));
        }
        adapter.refresh();
    }

    private void addTask() {
        // With no app yet, the typed package becomes the app; an empty field stops the add with a
        // toast.
        if (app == null) {
            String pkg = binding.packageInput.getText().toString().trim();
            if (TextUtils.isEmpty(pkg)) {
                ToastUtils.showToastRes(this, R.string.package_is_empty);
                return;
            }
            app = new AppRule();
            app.packageName = pkg;
            app.ruleType = 1111;
        }
        // Only the app is passed, so RuleAct opens with a blank task for it.
        startActivityForResult(new Intent(this, RuleAct.class).putExtra("app", app), 70);
    }

    @Override
    public void onItemClick(View view, BaJieTaskRuleItem item) {
        // Rows exist only after loadTasks, which needs app, so app is always set when a row can be
        // tapped.
        startActivityForResult(new Intent(this, RuleAct.class).putExtra("app", app).putExtra("rule", item.rule), 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
            // After a save the package in app is the one in use, so the field is locked from then
            // on.
            binding.packageInput.setEnabled(false);
            loadTasks();
            // Tells this screen's caller that tasks changed, even if the user then leaves with
            // back.
            setResult(Activity.RESULT_OK);
        }
    }
}
