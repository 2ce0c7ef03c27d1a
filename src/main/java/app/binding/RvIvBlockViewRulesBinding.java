package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_block_view_rules. */
public class RvIvBlockViewRulesBinding extends ItemBinding {

    public RvIvBlockViewRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
