package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_subscribe_info. */
public class RvIvSubscribeInfoBinding extends ItemBinding {

    public RvIvSubscribeInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
