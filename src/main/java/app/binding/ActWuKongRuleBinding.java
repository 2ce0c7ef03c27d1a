/*
 * Passes the root straight to BaseBinding, leaving this screen's binding without variables,
 * observed fields or views of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_rule. */
public class ActWuKongRuleBinding extends BaseBinding {

    public ActWuKongRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
