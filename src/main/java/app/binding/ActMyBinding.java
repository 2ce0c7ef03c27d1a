package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_my. */
public class ActMyBinding extends BaseBinding {

    public ActMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
