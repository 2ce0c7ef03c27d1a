/*
 * Construction only passes the component and root to BaseBinding; this layout gets no view fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_hosts_add. */
public class ActHostsAddBinding extends BaseBinding {

    public ActHostsAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
