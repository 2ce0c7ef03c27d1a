/*
 * Only forwards the component and root to BaseBinding; no views are looked up or bound here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_cloud. */
public class ActBaJieCloudBinding extends BaseBinding {

    public ActBaJieCloudBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
