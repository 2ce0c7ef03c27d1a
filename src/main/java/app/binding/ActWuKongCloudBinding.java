/*
 * A bare subclass: no view lookups or binding steps beyond those in BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_cloud. */
public class ActWuKongCloudBinding extends BaseBinding {

    public ActWuKongCloudBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
