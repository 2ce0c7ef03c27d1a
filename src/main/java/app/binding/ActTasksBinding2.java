package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_tasks. */
public class ActTasksBinding2 extends ActTasksBinding {

    public ActTasksBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
