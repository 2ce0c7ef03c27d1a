/*
 * Form screen for one path rule of type 19 on an app's package. initView reads the app and the
 * optional rule from the intent and fills the form; save checks the path, deletes the old row when
 * editing, writes a new rule and creates the app's type-19 group if it has none. An edit is
 * therefore done as delete plus insert rather than as an update.
 */
package com.lorrivex.sunflower.none.ui.bjdir;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.binding.ActDirRuleBinding;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;

/**
 * Adds a replace rule to an app (extra "app") or edits one (extra "rule"): the path of a file
 * (action 1) or folder (action 2) to replace.
 */
public class DirRuleAct extends BaseActivity {
    private ActDirRuleBinding binding;
    private AppInfo app;
    private AdRule rule;

    @Override
    public String getPageTitle() {
        return getString(R.string.dir_add_rule);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppInfo) getIntent().getSerializableExtra("app");
        rule = (AdRule) getIntent().getSerializableExtra("rule");
        // Without a package there is nothing to attach the rule to, so the screen closes before
        // its layout is set; binding stays null, but the save button that would use it never
        // exists.
        if (app == null || TextUtils.isEmpty(app.packageName)) {
            ToastUtils.showToastRes(this, R.string.package_is_empty);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.act_dir_rule);
        if (rule != null) {
            binding.pathInput.setText(rule.adKey);
            // Only action type 2 checks the folder radio; any other value leaves the radios as the
            // layout sets them.
            binding.dirRadio.setChecked(rule.actionType == 2);
            binding.remarkInput.setText(rule.remark);
        }
        binding.saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String path = binding.pathInput.getText().toString().trim();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToastRes(this, R.string.dir_path_empty);
            return;
        }
        // A rule with no id was never stored, so there is no old row to remove.
        if (rule != null && rule.id != null) {
            BaseTable.deleteWhere(RulesTable.tableName(), RulesTable._id.name(), rule.id);
        }
        AdRule saved = new AdRule(app.packageName, 19, path);
        saved.adKey = path;
        // The radio picks the action: 2 when the folder option is checked, 1 otherwise.
        saved.actionType = binding.dirRadio.isChecked() ? 2 : 1;
        saved.remark = binding.remarkInput.getText().toString().trim();
        // A new rule starts enabled; an edited one keeps the enabled flag it had.
        saved.isEnable = rule == null || rule.isEnable;
        app.ruleType = 19;
        // The rule needs a group to belong to, so the group is saved only when findRuleGroup finds
        // none for this package and type 19.
        if (RuleManager.findRuleGroup(app.packageName, 19) == null) {
            RuleManager.saveRuleGroup(app);
        }
        RuleRepository.saveAdRule(saved);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
