package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_rule_title. */
public class RvIvRuleTitleBinding extends ItemBinding {

    public RvIvRuleTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
