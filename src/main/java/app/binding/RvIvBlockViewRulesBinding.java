/*
 * Row for a view-block rule: after the generic text, ItemBinding.showRule redraws title and
 * subtitle from the rule's target, key and remark.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AdRule;

import app.ui.items.BlockViewRuleItem;

/** The binding of layout rv_iv_block_view_rules. */
public class RvIvBlockViewRulesBinding extends ItemBinding {

    public RvIvBlockViewRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // The item's rule is cast to AdRule before showRule; a rule of any other class throws
            // ClassCastException here.
            showRule((AdRule) ((BlockViewRuleItem) item).rule);
        }
    }
}
