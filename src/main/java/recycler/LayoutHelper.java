/*
 * One shared instance hands out layout managers. Each call builds a new vertical
 * LinearLayoutManager, because a RecyclerView cannot take one that is already attached elsewhere.
 */
package recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lays the app's lists out. */
public class LayoutHelper {
    private static final LayoutHelper INSTANCE = new LayoutHelper();

    public static LayoutHelper getInstance() {
        return INSTANCE;
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }
}
