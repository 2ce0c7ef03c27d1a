/*
 * Wraps one RecyclerView in a FrameLayout, with an optional empty view layered over it. An
 * observer registered on the adapter rechecks the row count whenever rows change, are inserted or
 * are removed, and toggles the empty view. Scroll events go to the RecyclerViewListener, which
 * also gets onLoadMore at the bottom while loading more is enabled.
 */
package com.lorrivex.sunflower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import scroll.RecyclerViewListener;

/**
 * The app's list: a RecyclerView that shows an empty view when it has no rows, and asks its
 * listener for more rows when scrolled to the end (while loading more is on).
 */
public class WrapperRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private View emptyView;
    private RecyclerViewListener listener;
    private boolean loadMore;
    /**
     * Range changes and moves keep the row count, so only changes, inserts and removals recheck
     * it.
     */
    private final RecyclerView.AdapterDataObserver emptyWatcher = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showEmpty();
        }
    };

    public WrapperRecyclerView(Context context) {
        this(context, null);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The inner list carries the rv_apps id, so lookups by that id find it.
        recyclerView.setId(me.app.xp.ad.hammer.R.id.rv_apps);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // With no listener set, scrolling does nothing here, load-more included.
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                    // canScrollVertically(1) is false once the bottom is reached. Each further
                    // scroll event there calls onLoadMore again, until loading more is disabled or
                    // rows are added.
                    if (loadMore && !view.canScrollVertically(1)) {
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // The observer is attached before the adapter is set, and showEmpty runs at once so the
        // starting count is reflected.
        adapter.registerAdapterDataObserver(emptyWatcher);
        recyclerView.setAdapter(adapter);
        showEmpty();
    }

    public void setRecyclerViewListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setLinearLayoutOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    /** Shown instead of the list while it has no rows. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        // Added after the list, so the empty view is drawn above it; its height wraps its content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showEmpty();
    }

    public void enableLoadMore() {
        loadMore = true;
    }

    public void disableLoadMore() {
        loadMore = false;
    }

    /** This list has no pull to refresh. */
    public void disableRefresh() {
    }

    private void showEmpty() {
        if (emptyView != null) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            // The list stays visible underneath. With no adapter the list counts as empty, and
            // without an empty view nothing changes.
            emptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
