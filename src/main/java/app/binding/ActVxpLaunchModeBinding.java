/*
 * Has no view fields or setters; construction simply reaches BaseBinding with the component and
 * root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_vxp_launch_mode. */
public class ActVxpLaunchModeBinding extends BaseBinding {

    public ActVxpLaunchModeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
