package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import app.ui.item.AppCmpItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_app_cmp: a component and whether it is blocked. */
public class RvIvAppCmpBinding extends ItemBinding {
    public final CheckBox blockedView;

    public RvIvAppCmpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        blockedView = root.findViewById(R.id.cb_enabled);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            blockedView.setChecked(((AppCmpItem) item).enabled.get());
        }
    }
}
