/*
 * Uses ItemBinding unchanged, showing the item's title and subtitle and handing row taps to the
 * presenters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_vm_community. */
public class RvVmCommunityBinding extends ItemBinding {

    public RvVmCommunityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
