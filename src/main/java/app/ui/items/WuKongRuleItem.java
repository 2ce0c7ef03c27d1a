/*
 * Wraps a UrlRule for the rv_iv_wu_kong_rules layout, showing its name and package. It also
 * carries a selection flag and a caller-set label.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.UrlRule;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class WuKongRuleItem extends BaseItem {
    public UrlRule rule;
    public boolean selected;
    public ObservableBoolean enabled;
    public String label;

    public WuKongRuleItem(UrlRule rule) {
        this.rule = rule;
        // selected keeps its default of false here. enabled copies rule.isEnable once, while
        // isEnabled keeps reading the rule.
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    /**
     * This constructor leaves enabled null. Code that reads enabled should therefore use items
     * built with the one-argument constructor.
     */
    public WuKongRuleItem(UrlRule rule, boolean selected) {
        this.rule = rule;
        this.selected = selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_wu_kong_rules;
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
