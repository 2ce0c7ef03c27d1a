/*
 * Relies wholly on ItemBinding: the item supplies title and subtitle, and only the row takes
 * clicks.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_local_app. */
public class RvIvLocalAppBinding extends ItemBinding {

    public RvIvLocalAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
