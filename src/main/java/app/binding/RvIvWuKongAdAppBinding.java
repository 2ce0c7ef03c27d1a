/*
 * Row for an app's hook rules with two observed flags: enabled drives the check box in slot 0 via
 * CheckedItemBinding, and hidden drives the scope button in slot 1. A change to either marks the
 * binding dirty, and the next bind reapplies both. The check box and scope button share the row's
 * click presenter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;
import app.ui.items.WuKongAdAppItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_wu_kong_ad_app: an app's hook rules, their switch and scope. */
public class RvIvWuKongAdAppBinding extends CheckedItemBinding {
    public final View scopeButton;

    public RvIvWuKongAdAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_status);
        // Found once when the row is built; it is both an action view and the view hidden
        // controls.
        scopeButton = root.findViewById(R.id.btn_add_2_exp);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((WuKongAdAppItem) item).enabled;
    }

    @Override
    protected View[] actionViews() {
        // Both views receive the row's click presenter, so the handler gets the check box or scope
        // button itself as the clicked view.
        return new View[]{checkBox, scopeButton};
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // Slot 1, because the super call already holds slot 0 for enabled; BaseBinding
            // reserves two slots, so a third flag would need a larger count.
            updateRegistration(1, ((WuKongAdAppItem) item).hidden);
            // GONE, not INVISIBLE, so a hidden button also gives up its space in the row.
            scopeButton.setVisibility(((WuKongAdAppItem) item).hidden.get() ? View.GONE : View.VISIBLE);
        }
    }
}
