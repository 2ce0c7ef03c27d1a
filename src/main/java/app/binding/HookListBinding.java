/*
 * Declares the binding for a list screen, exposing its recycler view and two bindable variables,
 * an AppInfo and an ObservableBoolean, for a subclass to set and bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.ixbevan.star.wars.model.AppInfo;

public abstract class HookListBinding extends ViewDataBinding {

    public final WrapperRecyclerView recyclerView;

    @Bindable
    protected AppInfo hookModel;


    @Bindable
    protected ObservableBoolean hiddenFlag;

    /**
     * Forwards the local field count to ViewDataBinding and keeps the recycler view found in the
     * layout.
     */
    protected HookListBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,WrapperRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
