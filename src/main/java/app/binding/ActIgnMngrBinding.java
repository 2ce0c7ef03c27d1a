/*
 * Adds no views or setters; everything this layout needs comes from BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ign_mngr. */
public class ActIgnMngrBinding extends BaseBinding {

    public ActIgnMngrBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
