/*
 * Wraps an AdRule for the rv_iv_replace_rules layout, showing its name and package. It also holds
 * a selection flag, which is false unless the two-argument constructor sets it.
 */
package app.ui.items;

import com.ixbevan.star.wars.model.AdRule;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class ReplaceRuleItem extends BaseItem {
    public AdRule rule;
    public boolean selected;

    public ReplaceRuleItem(AdRule rule) {
        this.rule = rule;
    }

    public ReplaceRuleItem(AdRule rule, boolean selected) {
        this.rule = rule;
        this.selected = selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_replace_rules;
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
        // This reads rule.isEnable directly, because this item has no observable enabled copy.
        return rule.isEnable;
    }
}
