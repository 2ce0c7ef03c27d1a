package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_statistic. */
public class RvIvStatisticBinding extends BaseBinding {

    public RvIvStatisticBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
