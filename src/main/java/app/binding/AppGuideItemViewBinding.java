/*
 * Passes its root to BaseBinding, so this item view binds no variables and exposes no child views
 * as fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout app_guide_item_view. */
public class AppGuideItemViewBinding extends BaseBinding {

    public AppGuideItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
