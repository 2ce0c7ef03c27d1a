package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ba_jie_task_app. */
public class RvIvBaJieTaskAppBinding extends ItemBinding {

    public RvIvBaJieTaskAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
