/*
 * Keeps its own list of rows and hands that same list to RuleAdapter as the one it shows, so any
 * change to data appears after refresh. An optional footer view takes one extra position after the
 * rows while load-more is enabled and a footer is set. That position uses view type -1, and its
 * holder is never bound.
 */
package app.ui.loadmore;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.RuleAdapter;
import app.ui.item.BaseItem;

/** A list adapter that holds its own rows and can show a "load more" footer after them. */
public class LoadMoreAdapter<T extends BaseItem> extends RuleAdapter<T> {
    private static final int FOOTER = -1;
    private final List<T> data;
    private android.view.View footerView;
    private boolean loadMoreEnabled;

    public LoadMoreAdapter() {
        this(new ArrayList<>());
    }

    private LoadMoreAdapter(List<T> data) {
        super(data);
        this.data = data;
    }

    public List<T> getDataList() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public void addItem(T item, boolean notify) {
        data.add(item);
        if (notify) {
            refresh();
        }
    }

    public void addItems(List<T> items, boolean notify) {
        data.addAll(items);
        if (notify) {
            refresh();
        }
    }

    /** Starts showing a new selection of rows (see {@link #setItemMatched}). */
    public void beginFilter() {
        // Clears the list without refreshing, so the rows added next through setItemMatched become
        // the whole list.
        data.clear();
    }

    /** Shows the row in the selection. */
    public void setItemMatched(T item, boolean notify) {
        addItem(item, notify);
    }

    public void removeItem(T item) {
        data.remove(item);
        refresh();
    }

    public void setLoadMoreFooter(android.view.View view) {
        footerView = view;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        refresh();
    }

    private boolean showsFooter() {
        return loadMoreEnabled && footerView != null;
    }

    @Override
    public int getItemCount() {
        return data.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() exists only while the footer shows, so it maps to FOOTER; for
        // example, with 3 rows, position 3 is the footer.
        return position == data.size() ? FOOTER : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        if (layoutId == FOOTER) {
            // A recycled footer view may still sit in an earlier parent, and a view can have only
            // one parent, so it is detached first.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new BindingHolder(footerView) {
            };
        }
        return super.onCreateViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // The footer position has no binding, so only row positions are passed on to be bound.
        if (position < data.size()) {
            super.onBindViewHolder(holder, position);
        }
    }
}
