/*
 * A plain ItemBinding row: the item's title and subtitle, with no extra action views or observed
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_app. */
public class RvIvAppBinding extends ItemBinding {

    public RvIvAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
