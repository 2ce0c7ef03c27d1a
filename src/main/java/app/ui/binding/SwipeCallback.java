/*
 * Connects ItemTouchHelper to an ItemActionListener: swipes become onItemDismiss calls and drags
 * become onItemMove calls, both using binding adapter positions. Holders that implement
 * ItemTouchState are told when a swipe or drag starts, in onSelectedChanged, and when it ends, in
 * clearView. A swipe fades the row and moves it with the finger, and clearView puts the alpha
 * back. Long-press dragging is turned off, so a drag starts only when ItemTouchHelper.startDrag is
 * called.
 */
package app.ui.binding;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {

    private final ItemActionListener listener;

    public SwipeCallback(ItemActionListener callback) {
        listener = callback;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        //set back normal color
        viewHolder.itemView.setAlpha(1f);
        // super.clearView resets the translation, while alpha is reset just above because
        // onChildDraw changed it during the swipe.
        if (viewHolder instanceof ItemTouchState) {
            ((ItemTouchState) viewHolder).onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts get swipe flags of 0, so items in a grid can only be dragged, even though
        // isItemViewSwipeEnabled returns true. Lists allow vertical drags and horizontal swipes.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    0);
            return dragFlags;
        } else {
            final int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                    ItemTouchHelper.START | ItemTouchHelper.END);
            return dragFlags;
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a swipe or drag is reported here; the return to idle is reported
        // through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchState) {
                ((ItemTouchState) viewHolder).onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //Fading on swiping
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            //translate the view, so it will follow the finger
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and other states keep the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between holders whose getItemViewType() values differ are refused and never reach the listener.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener's boolean result is ignored. Returning true makes ItemTouchHelper treat the
        // move as done.
        listener.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());

        return true;
    }
}
