/*
 * Adds nothing to ItemBinding, so the row shows the item's title and subtitle and only the row
 * takes clicks.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_select_app. */
public class RvIvSelectAppBinding extends ItemBinding {

    public RvIvSelectAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
