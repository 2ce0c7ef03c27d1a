/*
 * Saves one entry typed into a single field, choosing by its form. An http address becomes its own
 * type-30 group whose package and name are both the address; anything else becomes a type-30 rule
 * in one fixed default group, which is created the first time it is needed. Either way the screen
 * closes with RESULT_OK.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import me.app.skip.utils.SystemUtils;
import me.app.xp.ad.hammer.R;

/**
 * Adds a hosts source (an http address, fetched when the hosts are updated) or one hosts line
 * (a domain alone is blocked as "127.0.0.1 domain") to the default hosts group.
 */
public class HostsAddAct extends BaseActivity {
    /**
     * Package of the group holding hand-typed hosts lines; it does not start with http, so
     * HostsListAct shows its rules as local lines.
     */
    private static final String DEFAULT_GROUP = "com.ixbevan.star.wars.hosts";

    @Override
    public String getPageTitle() {
        return getString(R.string.hosts_add);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_hosts_add);
        EditText input = findViewById(R.id.et_host);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToastRes(this, R.string.hosts_domain_empty);
                return;
            }
            if (SystemUtils.isHttpUrl(text)) {
                AppInfo source = group(text, text);
                RuleManager.saveRuleGroup(source);
            } else {
                if (RuleManager.findRuleGroup(DEFAULT_GROUP, 30) == null) {
                    RuleManager.saveRuleGroup(group(DEFAULT_GROUP, "默认 hosts 分类"));
                }
                AdRule rule = new AdRule(DEFAULT_GROUP, 30, text.contains(" ") ? text : "127.0.0.1 " + text);
                rule.name = "默认 hosts 分类";
                RuleRepository.saveAdRuleWithKey(rule);
            }
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Builds an enabled type-30 group with the given package and display name; the caller decides
     * whether to save it.
     */
    private static AppInfo group(String pkg, String name) {
        AppInfo group = new AppInfo();
        group.packageName = pkg;
        group.appName = name;
        group.ruleType = 30;
        group.isEnable = true;
        return group;
    }
}
