/*
 * Row for a local host domain rule, whose text ItemBinding.showRule redraws from the rule after
 * the generic title and subtitle are set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AdRule;

import app.ui.items.LocalHostDomainItem;

/** The binding of layout rv_iv_local_host_domain. */
public class RvIvLocalHostDomainBinding extends ItemBinding {

    public RvIvLocalHostDomainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Casts the item's rule to AdRule for showRule; a rule of another class fails here
            // with ClassCastException.
            showRule((AdRule) ((LocalHostDomainItem) item).rule);
        }
    }
}
