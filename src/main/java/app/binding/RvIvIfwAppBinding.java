/*
 * Adds no views or logic to ItemBinding; the row shows its item's title and subtitle and takes the
 * presenters' taps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ifw_app. */
public class RvIvIfwAppBinding extends ItemBinding {

    public RvIvIfwAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
