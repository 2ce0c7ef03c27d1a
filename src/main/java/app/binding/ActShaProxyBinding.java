/*
 * Only hands its component and root to BaseBinding; no views of this layout become fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_sha_proxy. */
public class ActShaProxyBinding extends BaseBinding {

    public ActShaProxyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
