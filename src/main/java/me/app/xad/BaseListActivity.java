package me.app.xad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.RuleAdapter;
import app.ui.item.BaseItem;
import app.util.BindingUtil;
import me.app.xp.ad.hammer.R;

/**
 * A list screen: a subclass sets its layout (with a search box "search_input" and a list
 * "rv_apps") in {@link #initBinding}, fills {@link #items} in {@link #loadData}, and handles taps
 * on rows in {@link #onItemAction} and long presses in {@link #onItemLongClick}. The search box
 * filters by title or subtitle.
 */
public abstract class BaseListActivity<T extends BaseItem> extends BaseActivity {
    protected final List<T> items = new ArrayList<>();
    protected final List<T> filteredItems = new ArrayList<>();
    protected RuleAdapter<T> adapter;
    protected EditText searchInput;
    protected boolean loading;

    public abstract void initBinding(Bundle savedInstanceState);

    public abstract void loadData();

    public abstract void onItemAction(View view, T item);

    public abstract boolean onItemLongClick(View view, T item);

    @Override
    public void initView(Bundle savedInstanceState) {
        initBinding(savedInstanceState);
        RecyclerView list = findViewById(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RuleAdapter<>(filteredItems);
        adapter.setItemClickListener(this::onItemAction);
        adapter.setItemLongClickListener(this::onItemLongClick);
        list.setAdapter(adapter);
        searchInput = findViewById(R.id.search_input);
        BindingUtil.afterTextChanged(searchInput, text -> filter(text.toLowerCase()));
        loadData();
    }

    private void filter(String query) {
        filteredItems.clear();
        for (T item : items) {
            if (TextUtils.isEmpty(query) || contains(item.getTitle(), query) || contains(item.getSubtitle(), query)) {
                filteredItems.add(item);
            }
        }
        adapter.refresh();
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }
}
