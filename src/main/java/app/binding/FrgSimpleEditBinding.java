/*
 * Passes the root to BaseBinding unchanged, so this edit fragment's binding holds no views or
 * variables of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout frg_simple_edit. */
public class FrgSimpleEditBinding extends BaseBinding {

    public FrgSimpleEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
