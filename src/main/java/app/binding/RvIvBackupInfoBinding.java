package app.binding;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import listitem.BackupItem;

/** The binding of layout rv_iv_backup_info: a backup's name, shaded while it is the one selected. */
public class RvIvBackupInfoBinding extends ItemBinding {

    public RvIvBackupInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            BackupItem shown = (BackupItem) item;
            updateRegistration(0, shown.selected);
            getRoot().setBackgroundColor(shown.selected.get() ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
        }
    }
}
