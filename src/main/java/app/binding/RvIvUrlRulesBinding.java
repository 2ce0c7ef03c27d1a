/*
 * Row for a URL rule, redrawn by ItemBinding.showRule after the generic title and subtitle are
 * set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AdRule;

import app.ui.items.UrlRuleItem;

/** The binding of layout rv_iv_url_rules. */
public class RvIvUrlRulesBinding extends ItemBinding {

    public RvIvUrlRulesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // For a rule of type 7 with ad "a.com", key "ads" and no local remark, showRule sets
            // title "a.com · ads" and the remark text below it.
            showRule((AdRule) ((UrlRuleItem) item).rule);
        }
    }
}
