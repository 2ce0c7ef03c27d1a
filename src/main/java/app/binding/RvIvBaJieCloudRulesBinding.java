/*
 * Adds nothing to ItemBinding, so the row shows the item's own title and subtitle and the row
 * alone receives clicks.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ba_jie_cloud_rules. */
public class RvIvBaJieCloudRulesBinding extends ItemBinding {

    public RvIvBaJieCloudRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
