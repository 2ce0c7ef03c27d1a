/*
 * Lists one app's rules of ruleType() and adds new ones, keeping the app's rule group in
 * RuleManager and the rules in RuleRepository. The current group is held in app, which comes from
 * the intent, from a shared rule set, or from the first rule added; each list load reads rules by
 * its package. After a change it reports the package through notifyPackageChanged and sets
 * RESULT_OK. Opening a row starts ruleEditor() under request code 70, and a successful result
 * reloads the list. Subclasses can swap the rule type, layout and editor.
 */
package com.lorrivex.sunflower.none.ui.wukong;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.toast.ToastUtils;
import app.ui.adapter.RuleAdapter;
import app.ui.items.WuKongRuleItem;
import me.app.xp.ad.hammer.R;

/**
 * An app's hook rules (extra "app"), or of an app to name ("app_add"), or shared ones to take in
 * ("share_info" with "add_rule"): lists them and adds one by its class.
 */
public class WuKongManagerAct extends BaseActivity {
    /**
     * Shared with the adapter, which was built on this list, so load refills it in place and then
     * refreshes.
     */
    private final List<WuKongRuleItem> rules = new ArrayList<>();
    private RuleAdapter<WuKongRuleItem> adapter;
    private EditText packageInput;
    private EditText hookInput;
    /**
     * Null until a group is known; load and changed both read its package name.
     */
    private AppInfo app;

    /** The type of the rules this screen keeps. */
    protected int ruleType() {
        return 10;
    }

    protected int layoutId() {
        return R.layout.act_wu_kong_manager;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.wk_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (AppInfo) getIntent().getSerializableExtra("app");
        AppRule shared = (AppRule) getIntent().getSerializableExtra("share_info");
        DataBindingUtil.setContentView(this, layoutId());
        packageInput = findViewById(R.id.et_pkg);
        hookInput = findViewById(R.id.et_hook);
        RecyclerView list = findViewById(R.id.rv_apps);
        adapter = new RuleAdapter<>(rules);
        adapter.setItemClickListener((v, item) -> openRule((AdRule) item.rule));
        list.setAdapter(adapter);
        findViewById(R.id.btn_add_rule).setOnClickListener(v -> addRule());
        if (shared != null && getIntent().getBooleanExtra("add_rule", false)) {
            // Shared rules are stamped with this screen's type and saved before the load below, so
            // they appear in the list.
            app = group(shared.p);
            shared.rt = ruleType();
            RuleRepository.saveAdRules(shared.getRules());
            changed();
        }
        if (app != null) {
            packageInput.setText(app.packageName);
            // Once a group is fixed the package field is locked, so added rules stay in the same
            // group.
            packageInput.setEnabled(false);
            load();
        }
    }

    /** The screen that edits one rule. */
    protected Class<?> ruleEditor() {
        return WuKongRuleAct.class;
    }

    private void openRule(AdRule rule) {
        startActivityForResult(new android.content.Intent(this, ruleEditor())
                .putExtra("app", app != null ? app : group(rule.pkg)).putExtra("rule", rule), 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of RESULT_OK reloads the list. That result is also passed on, so this
        // screen's own caller sees a change.
        if (requestCode == 70 && resultCode == Activity.RESULT_OK) {
            load();
            setResult(Activity.RESULT_OK);
        }
    }

    /** The stored group of the package, made when missing. */
    private AppInfo group(String pkg) {
        // Looked up by package and type, so one package can have a group per rule type. A missing
        // group is created enabled, named from PackageUtils, and saved at once.
        AppInfo group = RuleManager.findRuleGroup(pkg, ruleType());
        if (group == null) {
            group = new AppInfo();
            group.packageName = pkg;
            group.appName = PackageUtils.getAppName(pkg);
            group.ruleType = ruleType();
            group.isEnable = true;
            RuleManager.saveRuleGroup(group);
        }
        return group;
    }

    protected void load() {
        rules.clear();
        for (AdRule rule : RuleRepository.listRulesByPkgAndType(app.packageName, ruleType())) {
            rules.add(new WuKongRuleItem(rule));
        }
        adapter.refresh();
    }

    private void addRule() {
        String pkg = packageInput.getText().toString().trim();
        String hook = hookInput.getText().toString().trim();
        if (TextUtils.isEmpty(pkg)) {
            ToastUtils.showToastRes(this, R.string.package_is_empty);
            return;
        }
        if (TextUtils.isEmpty(hook)) {
            ToastUtils.showToastRes(this, R.string.ad_act_is_empty);
            return;
        }
        // The group is found or made before the rule is stored, so a first rule also creates its
        // app entry.
        app = group(pkg);
        RuleRepository.saveAdRule(new AdRule(pkg, ruleType(), hook));
        packageInput.setEnabled(false);
        // Only the hook field is cleared, ready for the next rule of the same package.
        hookInput.setText("");
        load();
        changed();
    }

    private void changed() {
        AA.getInstance().notifyPackageChanged(app.packageName);
        setResult(Activity.RESULT_OK);
    }
}
