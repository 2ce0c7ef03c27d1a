/*
 * Declares no view fields; the layout is reached only through what BaseBinding exposes from the
 * root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_replace_rule. */
public class ActReplaceRuleBinding extends BaseBinding {

    public ActReplaceRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
