/*
 * Nothing is bound here; the constructor just calls BaseBinding with the component and root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_search_hosts. */
public class ActSearchHostsBinding extends BaseBinding {

    public ActSearchHostsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
