package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import app.ui.items.BaJieTaskAppItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_ba_jie_task_app: an app with skip tasks and its switch. */
public class RvIvBaJieTaskAppBinding extends ItemBinding {
    public final CheckBox statusView;

    public RvIvBaJieTaskAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        statusView = root.findViewById(R.id.cb_status);
    }

    @Override
    protected View[] actionViews() {
        return new View[]{statusView};
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            statusView.setChecked(((BaJieTaskAppItem) item).enabled.get());
        }
    }
}
