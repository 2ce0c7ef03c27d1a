/*
 * Inherits ItemBinding's behaviour unchanged, showing the item's title and subtitle and passing
 * row taps to the presenters.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout rv_iv_expr_app. */
public class RvIvExprAppBinding extends ItemBinding {

    public RvIvExprAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
