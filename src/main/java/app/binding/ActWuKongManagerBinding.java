/*
 * Adds nothing to BaseBinding: it passes the component and root up, so the screen binds no
 * variables and tracks only a pending-rebind flag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_manager. */
public class ActWuKongManagerBinding extends BaseBinding {

    public ActWuKongManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
