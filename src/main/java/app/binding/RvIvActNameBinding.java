/*
 * Uses ItemBinding unchanged: title and subtitle come from the item, and only the row itself takes
 * the click presenter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_act_name. */
public class RvIvActNameBinding extends ItemBinding {

    public RvIvActNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
