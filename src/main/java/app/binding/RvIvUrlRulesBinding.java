package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_url_rules. */
public class RvIvUrlRulesBinding extends ItemBinding {

    public RvIvUrlRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
