/*
 * Contains only a constructor that forwards the component and root to BaseBinding, with no views
 * or setters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_dialog_hook_edit. */
public class ActWuKongDialogHookEditBinding extends BaseBinding {

    public ActWuKongDialogHookEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
