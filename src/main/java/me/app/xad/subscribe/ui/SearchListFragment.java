package me.app.xad.subscribe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.RuleAdapter;
import app.ui.item.BaseItem;
import app.util.BindingUtil;
import me.app.xp.ad.hammer.R;

/**
 * A list page with a search box: {@link #allItems} holds the rows, {@link #filteredItems} those
 * shown, chosen by {@link #filter} from the search text. Taps on a row or its buttons go to
 * {@link #onItemChildClick}.
 */
public abstract class SearchListFragment<T extends BaseItem> extends Fragment {
    protected final List<T> allItems = new ArrayList<>();
    protected final List<T> filteredItems = new ArrayList<>();
    protected final RuleAdapter<T> adapter = new RuleAdapter<>(filteredItems);

    public abstract void onItemChildClick(View view, T item);

    protected abstract void filter(String text);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(inflater.getContext());
        search.setId(R.id.search_input);
        search.setHint(R.string.search_info);
        search.setSingleLine();
        BindingUtil.afterTextChanged(search, this::filter);
        page.addView(search);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter.setItemClickListener(this::onItemChildClick);
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
