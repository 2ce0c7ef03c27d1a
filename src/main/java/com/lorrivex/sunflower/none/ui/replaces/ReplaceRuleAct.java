package com.lorrivex.sunflower.none.ui.replaces;

import com.lorrivex.sunflower.none.ui.wukong.WuKongRuleAct;

import me.app.xp.ad.hammer.R;

/** Adds or edits one rule of type 20 (内容替换), as the hook rules are. */
public class ReplaceRuleAct extends WuKongRuleAct {

    @Override
    protected int ruleType() {
        return 20;
    }

    @Override
    protected int layoutId() {
        return R.layout.act_replace_rule;
    }
}
