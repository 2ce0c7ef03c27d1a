package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_task_rule. */
public class ActBaJieTaskRuleBinding extends BaseBinding {

    public ActBaJieTaskRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
