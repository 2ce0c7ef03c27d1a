/*
 * Forwards the component and root to BaseBinding and exposes no views beyond what the base offers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_block_view_manager. */
public class ActBlockViewManagerBinding extends BaseBinding {

    public ActBlockViewManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
