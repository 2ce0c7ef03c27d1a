package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_local_host_rules. */
public class RvIvLocalHostRulesBinding extends ItemBinding {

    public RvIvLocalHostRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
