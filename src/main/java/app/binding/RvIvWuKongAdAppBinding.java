package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_wu_kong_ad_app. */
public class RvIvWuKongAdAppBinding extends ItemBinding {

    public RvIvWuKongAdAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
