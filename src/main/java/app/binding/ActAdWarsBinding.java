package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ad_wars. */
public class ActAdWarsBinding extends BaseBinding {

    public ActAdWarsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
