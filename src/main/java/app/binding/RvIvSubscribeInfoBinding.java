/*
 * Row for a subscription whose check box follows the item's enabled flag through
 * CheckedItemBinding's slot 0. Four child views share the row's click presenter, so the handler
 * must tell them apart by the view it receives. Each bind also rewrites the subtitle to add the
 * rule and update times.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;
import app.ui.items.SubscribeInfoItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_subscribe_info: a subscription, its default box and its actions. */
public class RvIvSubscribeInfoBinding extends CheckedItemBinding {

    public RvIvSubscribeInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_status);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((SubscribeInfoItem) item).enabled;
    }

    @Override
    protected View[] actionViews() {
        // Each of these ids must exist in the layout, since setVariable calls setOnClickListener
        // on every entry when a presenter is set.
        return new View[]{checkBox, getRoot().findViewById(R.id.tv_update), getRoot().findViewById(R.id.tv_all_rules),
                getRoot().findViewById(R.id.tv_contact_email)};
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            SubscribeInfoItem info = (SubscribeInfoItem) item;
            // Builds the item's subtitle, a line break, then the rule time and update time joined
            // by a space; a null subtitle prints as "null".
            subtitleView.setText(info.getSubtitle() + "\n" + info.formatRuleTime() + " " + info.formatUpdateTime());
        }
    }
}
