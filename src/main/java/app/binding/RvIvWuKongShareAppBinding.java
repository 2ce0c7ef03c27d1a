package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_wu_kong_share_app. */
public class RvIvWuKongShareAppBinding extends ItemBinding {

    public RvIvWuKongShareAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
