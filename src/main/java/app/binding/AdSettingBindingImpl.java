/*
 * Passes component and root to BaseBinding and adds nothing else, so any variable set on this
 * binding is refused.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_rule. */
public class AdSettingBindingImpl extends BaseBinding {

    public AdSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
