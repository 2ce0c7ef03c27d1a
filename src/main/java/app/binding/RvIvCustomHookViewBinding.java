/*
 * Adds nothing to ItemBinding: the row shows its item's title and subtitle, with the row itself as
 * the only click target.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_custom_hook_view. */
public class RvIvCustomHookViewBinding extends ItemBinding {

    public RvIvCustomHookViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
