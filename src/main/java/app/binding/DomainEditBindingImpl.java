/*
 * Concrete form of the abstract DomainEditBinding, so the URL field's write-back into the host
 * source works here with no extra code.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_block_hosts_add. */
public class DomainEditBindingImpl extends DomainEditBinding {

    public DomainEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
