package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ba_jie_task_rules. */
public class RvIvBaJieTaskRulesBinding extends ItemBinding {

    public RvIvBaJieTaskRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
