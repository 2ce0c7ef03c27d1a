/*
 * Adds no fields or setters of its own and forwards the component and root to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_search_block_hosts. */
public class ActSearchBlockHostsBinding extends BaseBinding {

    public ActSearchBlockHostsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
