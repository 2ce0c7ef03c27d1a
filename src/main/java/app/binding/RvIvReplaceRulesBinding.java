/*
 * Row for a replace rule, drawn by ItemBinding.showRule once the generic title and subtitle have
 * been set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.items.ReplaceRuleItem;

/** The binding of layout rv_iv_replace_rules. */
public class RvIvReplaceRulesBinding extends ItemBinding {

    public RvIvReplaceRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Compiles without a cast, so the item's rule field is already an AdRule type and
            // showRule takes it as is.
            showRule(((ReplaceRuleItem) item).rule);
        }
    }
}
