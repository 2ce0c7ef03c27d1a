/*
 * Adds nothing to ItemBinding: the row shows the item's title and subtitle and takes clicks on
 * itself only.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_wu_kong_cloud_rules. */
public class RvIvWuKongCloudRulesBinding extends ItemBinding {

    public RvIvWuKongCloudRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
