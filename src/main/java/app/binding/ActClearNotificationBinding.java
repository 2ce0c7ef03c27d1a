/*
 * Adds nothing to ClearNotificationBinding, so this layout gets exactly the views and setup that
 * class builds from the root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_clear_notification. */
public class ActClearNotificationBinding extends ClearNotificationBinding {

    public ActClearNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
