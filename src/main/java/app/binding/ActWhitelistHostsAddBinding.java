/*
 * Declares no views; the constructor only passes the component and root on to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_whitelist_hosts_add. */
public class ActWhitelistHostsAddBinding extends BaseBinding {

    public ActWhitelistHostsAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
