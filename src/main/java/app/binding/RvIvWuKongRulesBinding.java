/*
 * Row for a hook rule, whose title and subtitle ItemBinding.showRule redraws from the rule after
 * the generic text.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AdRule;

import app.ui.items.WuKongRuleItem;

/** The binding of layout rv_iv_wu_kong_rules. */
public class RvIvWuKongRulesBinding extends ItemBinding {

    public RvIvWuKongRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Casts the rule to AdRule for showRule; for a rule of type 14 the title is the ad
            // alone, whatever its key.
            showRule((AdRule) ((WuKongRuleItem) item).rule);
        }
    }
}
