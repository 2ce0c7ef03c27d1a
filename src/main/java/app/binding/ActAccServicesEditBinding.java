/*
 * Adds no view fields or setters; the component and root go to BaseBinding untouched, and
 * BaseBinding handles the rest.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_acc_services_edit. */
public class ActAccServicesEditBinding extends BaseBinding {

    public ActAccServicesEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
