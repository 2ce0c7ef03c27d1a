/*
 * Plain ItemBinding row with no extra views: the item supplies the text, and presenters handle
 * taps on the row.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_dialog_hook. */
public class RvIvDialogHookBinding extends ItemBinding {

    public RvIvDialogHookBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
