/*
 * A bare BaseBinding subclass: it looks up no views and defines no setters for this layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_coordinate. */
public class ActCoordinateBinding extends BaseBinding {

    public ActCoordinateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
