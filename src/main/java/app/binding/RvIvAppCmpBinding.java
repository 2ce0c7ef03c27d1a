package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.AppCmpItem;
import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_app_cmp: a component and whether it is blocked. */
public class RvIvAppCmpBinding extends CheckedItemBinding {

    public RvIvAppCmpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.cb_enabled);
    }

    @Override
    protected ObservableBoolean checkedState(BaseItem item) {
        return ((AppCmpItem) item).enabled;
    }
}
