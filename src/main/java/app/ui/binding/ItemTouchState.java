/*
 * Notified when a holder's touch interaction starts and ends.
 */
package app.ui.binding;

public interface ItemTouchState {
    void onItemSelected();
    void onItemClear();
}
