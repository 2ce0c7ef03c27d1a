/*
 * Abstract base whose constructor looks up the search box and the task list. Any subclass whose
 * layout holds search_input and rv_apps therefore has both fields set once super returns. An id
 * that is missing from a subclass's layout leaves the matching field null.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import me.app.xp.ad.hammer.R;

/** The views of the skip-task list: the search box and the list. */
public abstract class ActTasksBinding extends BaseBinding {
    public final EditText searchInput;
    public final RecyclerView recyclerView;

    protected ActTasksBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchInput = root.findViewById(R.id.search_input);
        recyclerView = root.findViewById(R.id.rv_apps);
    }
}
