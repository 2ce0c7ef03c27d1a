/*
 * Row for a hide-view rule whose check box follows the item's enabled flag, observed in slot 0
 * through CheckedItemBinding so a change repaints the box.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.HideViewItem;
import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_hide_view: a hide-view rule and its switch. */
public class RvIvHideViewBinding extends CheckedItemBinding {

    public RvIvHideViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_status);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((HideViewItem) item).enabled;
    }

    /**
     * The check box gets the row's click presenter too, so a tap on it reaches the same handler
     * rather than toggling on its own.
     */
    @Override
    protected View[] actionViews() {
        return new View[]{checkBox};
    }
}
