/*
 * Adds no views or variables: the root goes to BaseBinding, so setVariable accepts nothing and
 * bindings only clear the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_we_chat_login_rule. */
public class AdConfigBindingImpl extends BaseBinding {

    public AdConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
