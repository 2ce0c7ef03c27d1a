/*
 * Configures the shared rule-manager screen for type 14 by supplying its rule type, layout, title
 * and the editor class that WuKongManagerAct opens for a rule.
 */
package com.lorrivex.sunflower.none.ui.blockview;

import com.lorrivex.sunflower.none.ui.wukong.WuKongManagerAct;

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
    protected Class<?> ruleEditor() {
        return BlockViewRuleAct.class;
    }
}
