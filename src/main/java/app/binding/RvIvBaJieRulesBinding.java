/*
 * Relies on ItemBinding for everything: the item's text fills title and subtitle, and taps go to
 * the presenters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ba_jie_rules. */
public class RvIvBaJieRulesBinding extends ItemBinding {

    public RvIvBaJieRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
