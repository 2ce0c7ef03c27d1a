/*
 * Declares nothing beyond its constructor, which hands the component and root to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ign_edit. */
public class ActIgnEditBinding extends BaseBinding {

    public ActIgnEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
