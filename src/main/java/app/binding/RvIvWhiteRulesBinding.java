/*
 * Uses ItemBinding as is, so the item's text fills the row and presenters handle its taps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_white_rules. */
public class RvIvWhiteRulesBinding extends ItemBinding {

    public RvIvWhiteRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
