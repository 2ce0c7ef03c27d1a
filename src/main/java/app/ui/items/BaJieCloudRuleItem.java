/*
 * Shows a UrlRule's name and package in the rv_iv_ba_jie_cloud_rules layout. There is no
 * constructor, so rule must be assigned before any getter runs, or the getters throw
 * NullPointerException.
 */
package app.ui.items;

import com.ixbevan.star.wars.model.UrlRule;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class BaJieCloudRuleItem extends BaseItem {
    public UrlRule rule;

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ba_jie_cloud_rules;
    }

    @Override
    public String getTitle() {
        return rule.name;
    }

    @Override
    public String getSubtitle() {
        return rule.pkg;
    }

    @Override
    public boolean isEnabled() {
        return rule.isEnable;
    }
}
