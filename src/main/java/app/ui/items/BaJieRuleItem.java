/*
 * Shows a UrlRule's name and package in the rv_iv_ba_jie_rules layout. There is no constructor, so
 * the caller must set rule, and enabled if it is used, before binding. isEnabled reads
 * rule.isEnable directly.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.UrlRule;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class BaJieRuleItem extends BaseItem {
    public UrlRule rule;
    public ObservableBoolean enabled;

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ba_jie_rules;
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
