/*
 * Concrete form of ActTasksBinding with no additions, so the search box and the list are found by
 * the parent constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_tasks. */
public class ActTasksBindingImpl extends ActTasksBinding {

    public ActTasksBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
