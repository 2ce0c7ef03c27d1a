package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.BR;

import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** The binding of a list row: shows its item ("viewModel") in the row's title and subtitle. */
public class ItemBinding extends BaseBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    protected BaseItem item;
    private boolean dirty;

    public ItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleView = root.findViewById(R.id.tv_title);
        subtitleView = root.findViewById(R.id.tv_subtitle);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        item = (BaseItem) variable;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (item != null) {
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        }
    }
}
