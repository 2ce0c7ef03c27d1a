/*
 * Declares only a constructor that hands the component and root to BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_urls_manager. */
public class ActUrlsManagerBinding extends BaseBinding {

    public ActUrlsManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
