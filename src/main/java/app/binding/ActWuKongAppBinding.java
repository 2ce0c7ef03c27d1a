/*
 * No fields or setters are added; this layout relies entirely on BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_app. */
public class ActWuKongAppBinding extends BaseBinding {

    public ActWuKongAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
