package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_backup_info. */
public class RvIvBackupInfoBinding extends ItemBinding {

    public RvIvBackupInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
