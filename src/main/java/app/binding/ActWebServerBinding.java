/*
 * Forwards the component and root to BaseBinding and binds nothing of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_web_server. */
public class ActWebServerBinding extends BaseBinding {

    public ActWebServerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
