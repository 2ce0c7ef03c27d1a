package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_subscribe. */
public class ActSubscribeBinding extends BaseBinding {

    public ActSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
