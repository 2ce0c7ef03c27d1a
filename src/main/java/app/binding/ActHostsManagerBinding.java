package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_hosts_manager. */
public class ActHostsManagerBinding extends BaseBinding {

    public ActHostsManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
