/*
 * Receives dismiss and move events by adapter position.
 */
package app.ui.binding;

public interface ItemActionListener {
    void onItemDismiss(int position);
    boolean onItemMove(int fromPosition, int toPosition);
}
