/*
 * Declares no views of its own, so every lookup on this layout has to go through BaseBinding's
 * root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ad_app_info. */
public class ActAdAppInfoBinding extends BaseBinding {

    public ActAdAppInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
