package app.ui.adapter;

import android.view.View;

/** A tap on a list row. */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
