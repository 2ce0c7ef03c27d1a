package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_local_host_domain. */
public class RvIvLocalHostDomainBinding extends ItemBinding {

    public RvIvLocalHostDomainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
