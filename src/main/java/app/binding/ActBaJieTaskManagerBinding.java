package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_task_manager. */
public class ActBaJieTaskManagerBinding extends BaseBinding {

    public ActBaJieTaskManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
