/*
 * Passes ItemTouchHelper drag events to a three-method Listener so that RecyclerView rows can be
 * reordered vertically. Dragging is allowed only up and down, and swiping and long-press dragging
 * are both off. A drag must therefore be started explicitly, for example with
 * ItemTouchHelper.startDrag. The helper then reports the selection, each move, and the final
 * release to the listener.
 */
package app.common;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RuleItemTouchCallback extends ItemTouchHelper.Callback {

    private Listener listener;

    public RuleItemTouchCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Because this returns false, a drag starts only when code asks the helper for one, not on
        // a long press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, which matches isItemViewSwipeEnabled returning false, so the
        // empty onSwiped has nothing to handle.
        int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        return dragFlags;
    }

    //选中状态改变时调用
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int itemState) {
        super.onSelectedChanged(viewHolder, itemState);

        // When a drag ends, the state goes back to idle and ItemTouchHelper passes a null holder.
        // Checking the state keeps that null away from onSelected.
        if (itemState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener.onSelected(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onCleared is skipped whenever recyclerView.isComputingLayout() returns true.
        if (!recyclerView.isComputingLayout()) {
            // RecyclerView rejects adapter change notifications while it is computing layout, so
            // the listener is not called during a layout pass.
            listener.onCleared(viewHolder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onMove(viewHolder, target);
        // Returning true tells the helper the move was applied. The listener must reorder the
        // backing data and notify the adapter itself.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface Listener {
        /**
         * 选中的时候调用
         */
        void onSelected(RecyclerView.ViewHolder source);

        /**
         * 移动的时候回调
         */
        void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onCleared(RecyclerView.ViewHolder current);
    }
}
