/*
 * A plain BaseBinding subclass with no view lookups, setters or binding steps for this layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_sequence_edit. */
public class ActSequenceEditBinding extends BaseBinding {

    public ActSequenceEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
