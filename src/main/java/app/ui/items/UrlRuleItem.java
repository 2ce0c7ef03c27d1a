/*
 * Wraps a UrlRule for the rv_iv_url_rules layout, showing its name and package, with a selection
 * flag that starts false.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.UrlRule;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class UrlRuleItem extends BaseItem {
    public UrlRule rule;
    public boolean selected;
    public ObservableBoolean enabled;

    public UrlRuleItem(UrlRule rule) {
        this.rule = rule;
        // This is a one-time copy. isEnabled reads rule.isEnable, so this observable and isEnabled
        // can diverge after a toggle.
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_url_rules;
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
