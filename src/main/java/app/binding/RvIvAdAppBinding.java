/*
 * Inherits everything from ItemBinding, showing the item's title and subtitle and handing row taps
 * and long taps to the presenters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ad_app. */
public class RvIvAdAppBinding extends ItemBinding {

    public RvIvAdAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
