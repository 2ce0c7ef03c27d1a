/*
 * Row for a task rule that replaces ItemBinding's generic title and subtitle with two fields read
 * from the rule itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.items.BaJieTaskRuleItem;

/** The binding of layout rv_iv_ba_jie_task_rules. */
public class RvIvBaJieTaskRulesBinding extends ItemBinding {

    public RvIvBaJieTaskRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Runs first so ItemBinding sets the item's text, which the two lines below then overwrite
        // with the rule's act and remark.
        super.executeBindings();
        if (item != null) {
            titleView.setText(((BaJieTaskRuleItem) item).rule.act);
            subtitleView.setText(((BaJieTaskRuleItem) item).rule.remark);
        }
    }
}
