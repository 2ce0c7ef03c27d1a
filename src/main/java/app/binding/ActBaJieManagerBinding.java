/*
 * Passes its component and root straight to BaseBinding and adds no fields or binding logic.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_manager. */
public class ActBaJieManagerBinding extends BaseBinding {

    public ActBaJieManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
