package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_hide_view. */
public class RvIvHideViewBinding extends ItemBinding {

    public RvIvHideViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
