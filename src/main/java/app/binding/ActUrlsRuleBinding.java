/*
 * Adds no views or logic; BaseBinding receives the component and root as they are.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_urls_rule. */
public class ActUrlsRuleBinding extends BaseBinding {

    public ActUrlsRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
