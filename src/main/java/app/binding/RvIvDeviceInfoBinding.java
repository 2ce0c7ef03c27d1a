/*
 * Uses ItemBinding as is, so the item's title and subtitle fill the row and only the row takes
 * taps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_device_info. */
public class RvIvDeviceInfoBinding extends ItemBinding {

    public RvIvDeviceInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
