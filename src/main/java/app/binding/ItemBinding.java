package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.BR;

import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/**
 * The binding of a list row: shows its item ("viewModel") in the row's title and subtitle, and
 * hands taps to the click presenters.
 */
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

    /** The views of the row besides the row itself that take the click presenter. */
    protected View[] actionViews() {
        return new View[0];
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.onClickPresenter) {
            getRoot().setOnClickListener((View.OnClickListener) variable);
            for (View view : actionViews()) {
                view.setOnClickListener((View.OnClickListener) variable);
            }
            return true;
        }
        if (variableId == BR.onLongClickPresenter) {
            getRoot().setOnLongClickListener((View.OnLongClickListener) variable);
            return true;
        }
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
