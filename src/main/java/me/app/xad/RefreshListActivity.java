package me.app.xad;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.List;

import app.ui.item.BaseItem;
import app.ui.loadmore.LoadMoreAdapter;
import me.app.xp.ad.hammer.R;

/**
 * A screen with one list ("recycler_view" in the layout that {@link #initView} sets): the rows
 * are {@link #subscribes}, shown by {@link #adapter}; {@link #onRefresh} loads them when the
 * screen opens. Taps on a row or on its action views go to {@link #onItemClick}, long presses to
 * {@link #onItemLongClick}.
 */
public abstract class RefreshListActivity<T extends BaseItem> extends BaseActivity {
    protected final LoadMoreAdapter<T> adapter = new LoadMoreAdapter<>();
    protected final List<T> subscribes = adapter.getDataList();
    protected boolean refreshing;

    public abstract void onRefresh();

    /** A tap on a row or on one of its action views; nothing by default. */
    public void onItemClick(View view, T item) {
    }

    /** A long press on a row; not taken by default. */
    public boolean onItemLongClick(View view, T item) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemClickListener(this::onItemClick);
        adapter.setItemLongClickListener(this::onItemLongClick);
        list.setAdapter(adapter);
        onRefresh();
    }
}
