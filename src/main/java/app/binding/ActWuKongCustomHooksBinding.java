/*
 * Declares no view fields, so code using this layout works from BaseBinding's root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_custom_hooks. */
public class ActWuKongCustomHooksBinding extends BaseBinding {

    public ActWuKongCustomHooksBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
