package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.WuKongShareItem;
import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_wu_kong_share_app: a shared rule set and whether it is chosen. */
public class RvIvWuKongShareAppBinding extends CheckedItemBinding {

    public RvIvWuKongShareAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_enabled);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((WuKongShareItem) item).enabled;
    }
}
