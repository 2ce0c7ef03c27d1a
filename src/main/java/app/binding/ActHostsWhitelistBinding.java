/*
 * A bare subclass: BaseBinding receives the component and root, and no views are declared here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_hosts_whitelist. */
public class ActHostsWhitelistBinding extends BaseBinding {

    public ActHostsWhitelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
