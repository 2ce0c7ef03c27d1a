/*
 * Passes the root to BaseBinding and adds nothing, so this editor's binding holds no views or
 * variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_addition_edit. */
public class SkipEditorBinding extends BaseBinding {

    public SkipEditorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
