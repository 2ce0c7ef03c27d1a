/*
 * Adds nothing to ItemBinding, so the row shows its item's title and subtitle and takes taps on
 * the row only.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_task_match_views. */
public class RvIvTaskMatchViewsBinding extends ItemBinding {

    public RvIvTaskMatchViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
