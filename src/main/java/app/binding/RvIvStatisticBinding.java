/*
 * Row for an app's statistic that adds a count view beside ItemBinding's title and subtitle,
 * filled from the item's model on each bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.item.StatisticItem;
import me.app.xp.ad.hammer.R;

/** The binding of layout rv_iv_statistic: an app and its event count. */
public class RvIvStatisticBinding extends ItemBinding {
    public final TextView countView;

    public RvIvStatisticBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Looked up once when the row is built; if the layout lacks tv_count this stays null.
        countView = root.findViewById(R.id.tv_count);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (item != null) {
            // String.valueOf turns the count into text, for example 42 becomes "42", so setText
            // never reads it as a resource id.
            countView.setText(String.valueOf(((StatisticItem) item).model.count));
        }
    }
}
