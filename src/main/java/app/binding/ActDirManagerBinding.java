/*
 * Hands the component and root to BaseBinding and declares no views, setters or binding steps.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_dir_manager. */
public class ActDirManagerBinding extends BaseBinding {

    public ActDirManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
