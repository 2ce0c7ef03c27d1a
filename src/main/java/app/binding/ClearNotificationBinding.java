/*
 * Looks up the notification button once when built and exposes it for the screen to wire; being
 * abstract, only a subclass can be instantiated.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The views of the notification help screen. */
public abstract class ClearNotificationBinding extends BaseBinding {
    public final Button notificationButton;

    protected ClearNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // If the layout has no btn_notification, findViewById returns null and the field stays
        // null.
        notificationButton = root.findViewById(R.id.btn_notification);
    }
}
