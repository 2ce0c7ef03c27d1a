/*
 * Row whose check box mirrors the item's enabled flag: CheckedItemBinding registers that flag in
 * observer slot 0, so a change marks the row dirty and the next bind sets the box again.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.items.BaJieTaskAppItem;
import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_ba_jie_task_app: an app with skip tasks and its switch. */
public class RvIvBaJieTaskAppBinding extends CheckedItemBinding {

    public RvIvBaJieTaskAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_status);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((BaJieTaskAppItem) item).enabled;
    }

    /**
     * The check box joins the action views, so its taps go to the same click presenter as the row,
     * which then receives the check box as the clicked view.
     */
    @Override
    protected View[] actionViews() {
        return new View[]{checkBox};
    }
}
