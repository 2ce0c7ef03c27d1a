/*
 * Forwards the component and root to BaseBinding; no fields, setters or bindings are added for
 * this layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_local_host_rules. */
public class ActLocalHostRulesBinding extends BaseBinding {

    public ActLocalHostRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
