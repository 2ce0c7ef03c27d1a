/*
 * Shows each step through ItemBinding's generic title and subtitle; there are no extra views,
 * slots or action targets.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_ba_jie_steps. */
public class RvIvBaJieStepsBinding extends ItemBinding {

    public RvIvBaJieStepsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
