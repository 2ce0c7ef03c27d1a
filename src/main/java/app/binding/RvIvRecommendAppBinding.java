/*
 * Inherits everything from ItemBinding: item title and subtitle, row clicks and long clicks to the
 * presenters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_recommend_app. */
public class RvIvRecommendAppBinding extends ItemBinding {

    public RvIvRecommendAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
