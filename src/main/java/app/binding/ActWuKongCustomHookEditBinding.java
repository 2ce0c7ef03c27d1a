/*
 * Adds nothing of its own; the component and root go straight to BaseBinding and no views are
 * looked up.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_custom_hook_edit. */
public class ActWuKongCustomHookEditBinding extends BaseBinding {

    public ActWuKongCustomHookEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
