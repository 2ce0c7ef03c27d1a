package com.lorrivex.sunflower.none.ui.blockview;

import android.content.Intent;

import com.ixbevan.star.wars.model.AppInfo;
import com.ixbevan.star.wars.model.UrlRule;
import com.lorrivex.sunflower.none.ui.wukong.WuKongManagerAct;

import app.rules.RuleManager;

import me.app.xp.ad.hammer.R;

/** An app's view-blocking rules (type 14): a tap opens a rule's hidden views. */
public class BlockViewMngAct extends WuKongManagerAct {

    @Override
    protected int ruleType() {
        return 14;
    }

    @Override
    protected int layoutId() {
        return R.layout.act_block_view_manager;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.wk_block_view_title);
    }

    @Override
    protected void openRule(UrlRule rule) {
        AppInfo app = RuleManager.findRuleGroup(rule.pkg, ruleType());
        startActivityForResult(new Intent(this, BlockViewRuleAct.class).putExtra("app", app).putExtra("rule", rule), 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 70 && resultCode == RESULT_OK) {
            load();
        }
    }
}
