/*
 * Exposes two text views, one under the root id and one under the notification id, both found once
 * at construction. The binding never sets their text; what they display is left to its holder.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_check_permission. */
public class ActCheckPermissionBinding extends BaseBinding {
    public final TextView tvRoot;
    public final TextView tvNotification;

    public ActCheckPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvRoot = root.findViewById(R.id.tv_root);
        tvNotification = root.findViewById(R.id.tv_notification);
    }
}
