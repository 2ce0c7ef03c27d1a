package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_app_cmp. */
public class RvIvAppCmpBinding extends ItemBinding {

    public RvIvAppCmpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
