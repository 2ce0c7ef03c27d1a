/*
 * Only calls the BaseBinding constructor, leaving this layout's views unbound to fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong. */
public class ActWuKongBinding extends BaseBinding {

    public ActWuKongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
