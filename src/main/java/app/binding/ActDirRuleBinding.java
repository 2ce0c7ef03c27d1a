package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_dir_rule. */
public class ActDirRuleBinding extends BaseBinding {

    public ActDirRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
