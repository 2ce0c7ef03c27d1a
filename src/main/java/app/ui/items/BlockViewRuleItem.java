/*
 * Wraps a UrlRule for the rv_iv_block_view_rules layout, showing its name and package. It also
 * carries a selection flag and a list of ViewHookInfo entries.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.xp.model.ViewHookInfo;
import com.ixbevan.star.wars.model.UrlRule;

import java.util.List;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class BlockViewRuleItem extends BaseItem {
    public UrlRule rule;
    public ObservableBoolean enabled;
    public boolean selected;
    public List<ViewHookInfo> hooks;

    public BlockViewRuleItem(UrlRule rule) {
        this.rule = rule;
        // selected starts false and hooks starts null, so callers fill them in. enabled is a
        // one-time copy, while isEnabled reads rule.isEnable.
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_block_view_rules;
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
