/*
 * A plain ItemBinding row: the item's title and subtitle are shown and the row alone takes the
 * presenters' taps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_subscribe_app. */
public class RvIvSubscribeAppBinding extends ItemBinding {

    public RvIvSubscribeAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
