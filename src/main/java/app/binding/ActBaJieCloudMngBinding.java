/*
 * Holds no view references; construction simply hands the component and root on to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_cloud_mng. */
public class ActBaJieCloudMngBinding extends BaseBinding {

    public ActBaJieCloudMngBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
