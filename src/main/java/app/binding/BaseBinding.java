package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout that binds no variables: it holds the root, and a subclass holds the
 * views its screen uses. A subclass that shows observables registers them with
 * {@code updateRegistration} (slots 0 and 1), and is bound again when one of them changes.
 */
public class BaseBinding extends ViewDataBinding {
    private boolean dirty;

    public BaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        setRootTag(root);
    }

    /** Binds the views again on the next frame. */
    protected void rebind() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }
}
