/*
 * Starts a RecyclerView drag only when a touch goes down on a view with the handle id, and tells
 * the subclass through onHandleTouchFinished when that touch ends. The public itemTouchHelper must
 * be assigned first; until then every event is ignored. The listener never intercepts, so the
 * RecyclerView and ItemTouchHelper still receive the whole gesture. SimpleItemTouchHelperCallback
 * also calls onHandleTouchFinished when a drag ends, passing whether the item moved.
 */
package ru.yandex.searchlib.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DragHandleItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final int handleId;
    @Nullable
    public ItemTouchHelper itemTouchHelper;
    /**
     * Holder whose handle was pressed, kept from ACTION_DOWN until the matching up or cancel.
     */
    @Nullable
    private RecyclerView.ViewHolder dragViewHolder;

    public DragHandleItemTouchListener(@IdRes final int handleId) {
        this.handleId = handleId;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull final RecyclerView recyclerView, @NonNull final MotionEvent event) {
        if (itemTouchHelper == null) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            final float x = event.getX(), y = event.getY();
            View view = recyclerView.findChildViewUnder(x, y);

            // If the row under the finger is not itself the handle, the touch is converted to
            // row-relative coordinates and tested against the handle's rectangle. The handle's
            // edges are relative to its parent, so the test lines up with the row when the handle
            // is a direct child of the row.
            if (view instanceof ViewGroup && view.getId() != handleId) {
                final float childX = x - view.getLeft();
                final float childY = y - view.getTop();
                final View handle = view.findViewById(handleId);

                if (handle != null && childX >= handle.getLeft() && childY >= handle.getTop() &&
                        childX <= handle.getRight() && childY <= handle.getBottom()) {
                    view = handle;
                }
            }

            // A touch outside the handle starts nothing and leaves dragViewHolder unchanged.
            if (view != null && view.getId() == handleId) {
                dragViewHolder = recyclerView.findContainingViewHolder(view);
                itemTouchHelper.startDrag(dragViewHolder);
            }

        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragViewHolder != null) {
                // Passes false for isUserDragged because this listener does not track movement.
                onHandleTouchFinished(dragViewHolder, false);
                dragViewHolder = null;
            }
        }


        // Always false, so the listener only observes and RecyclerView never calls its
        // onTouchEvent.
        return false;
    }

    /**
     * Called when a touch on the drag handle ends.
     *
     * @param viewHolder view holder that was touched
     * @param isUserDragged whether the item was moved while dragging
     */
    public abstract boolean onHandleTouchFinished(@NonNull RecyclerView.ViewHolder viewHolder, boolean isUserDragged);

    @Override
    public void onTouchEvent(@NonNull final RecyclerView recyclerView, @NonNull final MotionEvent event) {
        // do nothing
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        // do nothing
    }
}
