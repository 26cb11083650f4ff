/*
 * ItemTouchHelper callback that allows vertical drag and horizontal swipe, each behind its own
 * flag, and forwards moves and swipes to the public adapter. Long-press drag is off, so a drag
 * starts only through an explicit startDrag call, such as the handle listener's. The callback
 * remembers the last action state and whether a move happened, so when a drag ends it can tell the
 * handle listener whether the item was moved.
 */
package ru.yandex.searchlib.ui;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final boolean dragEnabled;
    private final boolean swipeEnabled;
    /**
     * Set by onMove; reported and cleared when a drag ends.
     */
    private boolean hasMoved;
    @Nullable
    public ItemTouchHelperAdapter adapter;
    @Nullable
    private final DragHandleItemTouchListener handleListener;
    /**
     * Previous action state, compared in onSelectedChanged to detect the end of a drag.
     */
    private int actionState = ItemTouchHelper.ACTION_STATE_IDLE;


    public SimpleItemTouchHelperCallback(final boolean dragEnabled, final boolean swipeEnabled,
                                         @Nullable final DragHandleItemTouchListener handleListener) {
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
        this.handleListener = handleListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(
                dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    /**
     * Doubling the overflow passed to the default curve makes edge autoscroll speed up sooner.
     */
    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                                            int totalSize, long msSinceStartScroll) {
        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds*2,
                totalSize, msSinceStartScroll);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * With drag enabled, returns true, which ItemTouchHelper treats as a completed move, and
     * forwards both adapter positions. Without an adapter the move is still accepted but not
     * forwarded.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (dragEnabled && adapter != null) {
            hasMoved = true;
            adapter.onItemMoved(recyclerView, source.getAdapterPosition(), target.getAdapterPosition());
        }
        return dragEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Fires only on a DRAG to IDLE transition, not after swipes, then resets hasMoved for the
        // next drag.
        if (handleListener != null
                && this.actionState == ItemTouchHelper.ACTION_STATE_DRAG
                && actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            handleListener.onHandleTouchFinished(viewHolder, hasMoved);
            hasMoved = false;
        }
        this.actionState = actionState;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe is forwarded only when swiping is enabled and an adapter is set.
        if (swipeEnabled && adapter != null) {
            adapter.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }
}
