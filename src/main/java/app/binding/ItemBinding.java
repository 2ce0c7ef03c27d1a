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
        rebind();
        return true;
    }

    /**
     * Shows a rule by what tells it apart (its target, with its key where that differs; a
     * view-block rule's key is the list of views it hides) and its remark where it has one.
     */
    protected void showRule(com.ixbevan.star.wars.model.AdRule rule) {
        boolean keyed = rule.ruleType != 14 && !android.text.TextUtils.isEmpty(rule.adKey) && !rule.adKey.equals(rule.ad);
        titleView.setText(keyed ? rule.ad + " · " + rule.adKey : rule.ad);
        subtitleView.setText(android.text.TextUtils.isEmpty(rule.localRemark) ? rule.getRemarkText() : rule.localRemark);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        }
    }
}
