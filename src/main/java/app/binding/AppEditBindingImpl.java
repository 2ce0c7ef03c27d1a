/*
 * Hands the root to BaseBinding unchanged; this screen's views are reached through the root, not
 * through fields here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_task_app. */
public class AppEditBindingImpl extends BaseBinding {

    public AppEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
