/*
 * Hands a RecyclerView holder to code that binds it.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

public interface HolderBinder {
    void onBindHolder(RecyclerView.ViewHolder holder);
}
