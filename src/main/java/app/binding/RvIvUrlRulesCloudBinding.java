/*
 * Inherits ItemBinding unchanged: item title and subtitle, with the row as the only click target.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_url_rules_cloud. */
public class RvIvUrlRulesCloudBinding extends ItemBinding {

    public RvIvUrlRulesCloudBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
