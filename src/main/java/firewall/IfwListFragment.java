/*
 * Base for the firewall list pages. onCreateView builds a RecyclerView whose RuleAdapter is given
 * the items list, with this fragment as its click listener. Every onResume refills that list from
 * the subclass's load() and then refreshes the adapter, so subclasses supply only load() and
 * onItemClick.
 */
package firewall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ItemClickListener;
import app.ui.adapter.RuleAdapter;
import app.ui.item.BaseItem;

/** A page of the firewall screens: a list of rows that it loads each time it is shown. */
abstract class IfwListFragment<T extends BaseItem> extends Fragment implements ItemClickListener<T> {
    protected final List<T> items = new ArrayList<>();
    protected RuleAdapter<T> adapter;

    /** The rows of this page. */
    protected abstract List<T> load();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(me.app.xp.ad.hammer.R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RuleAdapter<>(items);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on other screens. onResume comes after
        // onCreateView, so adapter is already set when reload runs.
        reload();
    }

    protected void reload() {
        // The list that the adapter was built with is cleared and refilled in place rather than
        // replaced.
        items.clear();
        items.addAll(load());
        adapter.refresh();
    }
}
