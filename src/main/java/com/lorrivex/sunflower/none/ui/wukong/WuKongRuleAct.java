/*
 * Edits the target, key and remark of one rule for the app passed in, saving through
 * RuleRepository. An edit deletes the old row by id and then saves the rule object again, while a
 * new rule is built with ruleType(). BaseActivity sets the title after initView, so getPageTitle
 * already sees the app read there.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;

/** Adds a hook rule to an app (extra "app") or edits one (extra "rule"): its target, key and remark. */
public class WuKongRuleAct extends BaseActivity {
    private AppInfo app;
    private AdRule rule;
    private EditText adInput;
    private EditText keyInput;
    private EditText remarkInput;

    /** The type of the rules this screen edits. */
    protected int ruleType() {
        return 10;
    }

    protected int layoutId() {
        return R.layout.act_wu_kong_rule;
    }

    @Override
    public String getPageTitle() {
        // Falls back to the add-rule title when the app or its name is missing.
        return app != null && !TextUtils.isEmpty(app.appName) ? app.appName : getString(R.string.wk_add_rule);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppInfo) getIntent().getSerializableExtra("app");
        rule = (AdRule) getIntent().getSerializableExtra("rule");
        // Without a package nothing can be saved, so the screen closes before any layout is set.
        if (app == null || TextUtils.isEmpty(app.packageName)) {
            ToastUtils.showToastRes(this, R.string.ad_app_info_is_empty);
            finish();
            return;
        }
        DataBindingUtil.setContentView(this, layoutId());
        adInput = findViewById(R.id.et_rule_ad);
        keyInput = findViewById(R.id.et_rule_key);
        remarkInput = findViewById(R.id.et_rule_remark);
        if (rule != null) {
            adInput.setText(rule.ad);
            keyInput.setText(rule.adKey);
            remarkInput.setText(rule.localRemark);
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        String ad = adInput.getText().toString().trim();
        if (TextUtils.isEmpty(ad)) {
            ToastUtils.showToastRes(this, R.string.ad_act_is_empty);
            return;
        }
        // The passed app becomes the group, typed and enabled, only when none exists for this
        // package and type.
        if (RuleManager.findRuleGroup(app.packageName, ruleType()) == null) {
            app.ruleType = ruleType();
            app.isEnable = true;
            RuleManager.saveRuleGroup(app);
        }
        // The old row is removed by its id before the edited object is saved again; a rule with no
        // id skips the delete.
        if (rule != null && rule.id != null) {
            BaseTable.deleteWhere(RulesTable.tableName(), RulesTable._id.name(), rule.id);
        }
        // an edit keeps the rest of the rule (action type, lock, remark, author)
        AdRule saved = rule != null ? rule : new AdRule(app.packageName, ruleType(), ad);
        saved.ad = ad;
        saved.adKey = keyInput.getText().toString().trim();
        saved.localRemark = remarkInput.getText().toString().trim();
        // New rules start enabled, while an edited one keeps its switch.
        saved.isEnable = rule == null || rule.isEnable;
        RuleRepository.saveAdRule(saved);
        AA.getInstance().notifyPackageChanged(app.packageName);
        // A caller such as WuKongManagerAct reloads its list on this result.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
