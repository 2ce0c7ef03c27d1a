/*
 * Configures the shared rule-manager screen for type 20 by supplying its rule type, layout, title
 * and ReplaceRuleAct as the editor for a rule.
 */
package com.lorrivex.sunflower.none.ui.replaces;

import com.lorrivex.sunflower.none.ui.wukong.WuKongManagerAct;

import me.app.xp.ad.hammer.R;

/** An app's rules of type 20; a tap edits one in ReplaceRuleAct. */
public class ReplaceManagerAct extends WuKongManagerAct {

    @Override
    protected int ruleType() {
        return 20;
    }

    @Override
    protected int layoutId() {
        return R.layout.act_replace_manager;
    }

    @Override
    protected Class<?> ruleEditor() {
        return ReplaceRuleAct.class;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_rule_type_wk_replace);
    }
}
