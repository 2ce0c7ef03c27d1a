package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_wu_kong_rules. */
public class RvIvWuKongRulesBinding extends ItemBinding {

    public RvIvWuKongRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
