package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;

/** The binding of a list row with a check box that shows, and follows, a state of its item. */
public abstract class CheckedItemBinding extends ItemBinding {
    public final CheckBox checkBox;

    protected CheckedItemBinding(DataBindingComponent bindingComponent, View root, int checkBoxId) {
        super(bindingComponent, root);
        checkBox = root.findViewById(checkBoxId);
    }

    /** The state the check box shows. */
    protected abstract ObservableBoolean checkedState(BaseItem item);

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            updateRegistration(0, checkedState(item));
            checkBox.setChecked(checkedState(item).get());
        }
    }
}
