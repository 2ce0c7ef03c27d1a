package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_check_permission. */
public class ActCheckPermissionBinding extends BaseBinding {

    public ActCheckPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
