/*
 * Only the BaseBinding constructor runs here; this layout's views are not looked up into fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_local_hosts_list. */
public class ActLocalHostsListBinding extends BaseBinding {

    public ActLocalHostsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
