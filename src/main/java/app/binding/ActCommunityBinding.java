/*
 * Only calls the BaseBinding constructor; no views are resolved and nothing is bound for this
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_community. */
public class ActCommunityBinding extends BaseBinding {

    public ActCommunityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
