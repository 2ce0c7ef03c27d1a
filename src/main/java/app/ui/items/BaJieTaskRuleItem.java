/*
 * Wraps a TaskInfo rule for the rv_iv_ba_jie_task_rules layout, showing its name and package. It
 * also carries an optional selection flag.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;

import me.app.skip.model.TaskInfo;
import me.app.xp.ad.hammer.R;

public class BaJieTaskRuleItem extends BaseItem {
    public TaskInfo rule;
    public ObservableBoolean enabled;
    public boolean selected;

    public BaJieTaskRuleItem(TaskInfo rule) {
        this.rule = rule;
        // selected keeps its default of false with this constructor.
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    /**
     * This constructor sets selected but leaves enabled null. Code that reads enabled should
     * therefore use items built with the one-argument constructor.
     */
    public BaJieTaskRuleItem(TaskInfo rule, boolean selected) {
        this.rule = rule;
        this.selected = selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ba_jie_task_rules;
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
