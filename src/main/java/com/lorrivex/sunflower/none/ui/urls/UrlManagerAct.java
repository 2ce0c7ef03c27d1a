/*
 * Configures the shared rule-manager screen for type 11 by supplying its rule type, layout, title
 * and UrlRuleAct as the editor for a rule.
 */
package com.lorrivex.sunflower.none.ui.urls;

import com.lorrivex.sunflower.none.ui.wukong.WuKongManagerAct;

import me.app.xp.ad.hammer.R;

/** An app's rules of type 11; a tap edits one in UrlRuleAct. */
public class UrlManagerAct extends WuKongManagerAct {

    @Override
    protected int ruleType() {
        return 11;
    }

    @Override
    protected int layoutId() {
        return R.layout.act_urls_manager;
    }

    @Override
    protected Class<?> ruleEditor() {
        return UrlRuleAct.class;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_rule_type_wk_block_urls);
    }
}
