package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_web_dav_backup. */
public class ActWebDavBackupBinding extends BaseBinding {

    public ActWebDavBackupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
