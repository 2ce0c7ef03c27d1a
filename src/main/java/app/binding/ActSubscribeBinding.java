/*
 * Exposes a single text view, found at construction, for adding a subscription. No text or click
 * handling is set here, and no other view of the layout is bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_subscribe. */
public class ActSubscribeBinding extends BaseBinding {
    public final TextView tvAddSubscribe;

    public ActSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvAddSubscribe = root.findViewById(R.id.tv_add_subscribe);
    }
}
