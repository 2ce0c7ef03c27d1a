package app.binding;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;

import listitem.RuleItem;

/** The binding of layout rv_iv_backup_info: a backup's name, shaded while it is the one selected. */
public class RvIvBackupInfoBinding extends ItemBinding {
    private RuleItem shown;
    private final Observable.OnPropertyChangedCallback onSelected = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showSelection();
        }
    };

    public RvIvBackupInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (shown != null) {
            shown.selected.removeOnPropertyChangedCallback(onSelected);
        }
        shown = (RuleItem) item;
        if (shown != null) {
            shown.selected.addOnPropertyChangedCallback(onSelected);
            showSelection();
        }
    }

    private void showSelection() {
        getRoot().setBackgroundColor(shown.selected.get() ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
    }
}
