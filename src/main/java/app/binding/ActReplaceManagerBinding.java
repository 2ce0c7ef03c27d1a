/*
 * Construction passes the component and root to BaseBinding and stops there; no views are bound
 * here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_replace_manager. */
public class ActReplaceManagerBinding extends BaseBinding {

    public ActReplaceManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
