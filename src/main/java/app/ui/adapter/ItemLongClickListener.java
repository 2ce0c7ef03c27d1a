package app.ui.adapter;

import android.view.View;

/** A long press on a list row; true when it was handled. */
public interface ItemLongClickListener<T> {
    boolean onItemLongClick(View view, T item);
}
