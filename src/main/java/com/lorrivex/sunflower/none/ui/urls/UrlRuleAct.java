package com.lorrivex.sunflower.none.ui.urls;

import com.lorrivex.sunflower.none.ui.wukong.WuKongRuleAct;

import me.app.xp.ad.hammer.R;

/** Adds or edits one rule of type 11 (拦截网址), as the hook rules are. */
public class UrlRuleAct extends WuKongRuleAct {

    @Override
    protected int ruleType() {
        return 11;
    }

    @Override
    protected int layoutId() {
        return R.layout.act_urls_rule;
    }
}
