/*
 * Row for a hosts source that keeps the item's title but replaces its subtitle with a count
 * formatted from a string resource.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.items.LocalHostRuleItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_local_host_rules. */
public class RvIvLocalHostRulesBinding extends ItemBinding {

    public RvIvLocalHostRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Overwrites the subtitle set by super with hosts_source_count, the item's count
            // filling its format argument; for a count of 3, the string reads with 3 in place.
            subtitleView.setText(getRoot().getContext().getString(R.string.hosts_source_count, ((LocalHostRuleItem) item).count));
        }
    }
}
