/*
 * Holds no view references; construction passes the component and root to BaseBinding unchanged.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_wu_kong_hide_view_list. */
public class ActWuKongHideViewListBinding extends BaseBinding {

    public ActWuKongHideViewListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
