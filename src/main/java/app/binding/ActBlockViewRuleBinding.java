/*
 * Has no fields of its own; this layout's views can only be reached through BaseBinding's getRoot.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_block_view_rule. */
public class ActBlockViewRuleBinding extends BaseBinding {

    public ActBlockViewRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
