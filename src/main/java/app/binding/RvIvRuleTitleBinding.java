/*
 * Row for a rule group's heading. Besides the row, the two buttons found by id share its click
 * presenter, and after the generic text is set, AppBindingAdapters.setAppType styles the title
 * from the item's parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.AppBindingAdapters;
import app.ui.items.RuleTitleItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_rule_title: a group's title and its open and save buttons. */
public class RvIvRuleTitleBinding extends ItemBinding {

    public RvIvRuleTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected View[] actionViews() {
        // Looked up again each time setVariable sets a click presenter; both ids must exist in the
        // layout, since every entry gets setOnClickListener.
        return new View[]{getRoot().findViewById(R.id.tv_local), getRoot().findViewById(R.id.tv_save_all)};
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Runs after super, so whatever setAppType writes into the title comes last.
            AppBindingAdapters.setAppType(titleView, ((RuleTitleItem) item).parent);
        }
    }
}
