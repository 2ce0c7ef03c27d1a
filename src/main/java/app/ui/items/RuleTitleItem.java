/*
 * Shows a SkipRule's title and package as a header row in the rv_iv_rule_title layout. isEnabled
 * always returns false for these headers.
 */
package app.ui.items;

import ad.skip.config.SkipRule;
import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class RuleTitleItem extends BaseItem {
    public SkipRule parent;

    public RuleTitleItem(SkipRule parent) {
        this.parent = parent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_rule_title;
    }

    @Override
    public String getTitle() {
        return parent.title;
    }

    @Override
    public String getSubtitle() {
        return parent.pkg;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
