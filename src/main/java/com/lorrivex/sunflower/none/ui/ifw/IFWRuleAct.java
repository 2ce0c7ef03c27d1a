/*
 * Screen for editing or creating one rule for an app. The app and an optional existing rule arrive
 * as serialized intent extras. Both are bound to the layout, so field edits land in the same
 * objects. Saving checks the rule's target, stores the group and the rule, refreshes the app's
 * rules in AA, and returns RESULT_OK to the caller.
 */
package com.lorrivex.sunflower.none.ui.ifw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import com.ixbevan.star.wars.model.AppInfo;
import com.ixbevan.star.wars.model.AdRule;

import me.app.xp.ad.hammer.R;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.binding.ActIfwRuleBinding;
import app.toast.ToastUtils;
import strings.StringUtils;

public class IFWRuleAct extends BaseActivity implements View.OnClickListener {
    private AppInfo app;
    private AdRule rule;
    private ActIfwRuleBinding binding;

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A failed cast is swallowed. If app fails, it stays null and the screen closes below.
            // If only rule fails, a fresh rule is built.
            try {
                app = (AppInfo) intent.getSerializableExtra("app");
                rule = (AdRule) intent.getSerializableExtra("rule");
            } catch (Exception e) {
            }
        }
        if (app == null || TextUtils.isEmpty(app.packageName)) {
            ToastUtils.showToastRes(this, R.string.ad_app_info_is_empty);
            finish();
        } else {
            if (rule == null) {
                // A new rule takes its package and rule type from the app, so it saves under that
                // app's group.
                rule = new AdRule();
                rule.pkg = app.packageName;
                rule.ruleType = app.ruleType;
            }
            binding = DataBindingUtil.setContentView(this, R.layout.act_ifw_rule);
            binding.saveButton.setOnClickListener(this);//设置监听
            binding.setApp(app);//赋值
            binding.setRule(rule);
        }
    }

    /**
     * Looks up the default launcher package through PackageUtils and compares it to the name
     * given. A match shows a centred toast and returns true, which blocks the save.
     */
    private boolean isLauncherApp(String activityName) {
        String launcherPackage = PackageUtils.getDefaultLauncherPackage(getPackageManager(), app.packageName);
        if (StringUtils.equals(activityName, launcherPackage)) {
            ToastUtils.showToastResWithGravity(this, R.string.app_launch_not_block, "CENTER");
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {//保存规则
            // An empty target keeps the screen open with a toast.
            if (TextUtils.isEmpty(rule.ad)) {
                ToastUtils.showToastRes(this, R.string.ad_act_is_empty);
            } else {
                if (!isLauncherApp(rule.ad)) {
                    // The group is saved before its rule, then AA is refreshed with the app
                    // summary, and RESULT_OK lets the caller reload.
                    RuleManager.saveRuleGroupInfo(app);
                    RuleRepository.saveAdRule(rule);
                    AA.getInstance().refreshAppRules(app.getSummary());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    public String getPageTitle() {
        String title = getString(R.string.wu_kong_name);
        // app can still be null here after a failed load, so the title falls back to the fixed
        // string.
        if (app != null && !TextUtils.isEmpty(app.appName)) {
            title = app.appName;
        }
        return title;
    }
}
