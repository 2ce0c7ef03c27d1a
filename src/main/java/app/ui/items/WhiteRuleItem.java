/*
 * Wraps a TaskInfo for the rv_iv_white_rules layout, showing its name and package.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;

import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

public class WhiteRuleItem extends BaseItem {
    public TaskInfo rule;
    public ObservableBoolean enabled;

    public WhiteRuleItem(TaskInfo rule) {
        this.rule = rule;
        // This is a one-time copy of rule.isEnable. isEnabled reads the TaskInfo field, so
        // toggling this observable alone does not change isEnabled.
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_white_rules;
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
