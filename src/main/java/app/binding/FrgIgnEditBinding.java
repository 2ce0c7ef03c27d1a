/*
 * Adds nothing beyond BaseBinding: it keeps the root, refuses every variable and declares no views
 * of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout frg_ign_edit. */
public class FrgIgnEditBinding extends BaseBinding {

    public FrgIgnEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
