/*
 * Adds swipe-left deletion to the suggest RecyclerView. The constructor captures the view's
 * current adapter and builds an ItemTouchHelper around SwipeToDeleteCallback. setDeleteMode
 * attaches the helper when bit 1 of the mode is set, detaches it otherwise, and passes the mode to
 * the adapter. The callback allows a swipe only for single rows whose delete state has bit 1.
 * While the row slides, it draws a red strip with a label, and a completed swipe reports a
 * deletion through the row.
 */
package com.yandex.suggest.richview.adapters.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.BitwiseUtils;

/**
 * Class that helps us to configure {@link RecyclerView} delete icons and transition effects.
 * It uses {@link ItemTouchHelper}.
 */

public final class SuggestDeleteHelper {

    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final SuggestRecyclerAdapter adapter;
    @NonNull
    private final ItemTouchHelper touchHelper;

    /**
     * Creates a delete helper for the adapter of the given recycler view.
     */
    public SuggestDeleteHelper(@NonNull final Context context, @NonNull final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter must already be set and be a SuggestRecyclerAdapter; a later adapter swap is
        // not picked up.
        this.adapter = (SuggestRecyclerAdapter) recyclerView.getAdapter();

        // pass 'context' and 'adapter' into our deletion helper
        ItemTouchHelper.Callback callback = new SwipeToDeleteCallback(context, adapter);
        touchHelper = new ItemTouchHelper(callback);
    }

    /**
     * Sets delete mode to the current adapter; swipe to delete is attached only when bit 1 of the mode is set.
     */
    public void setDeleteMode(int mode) {
        // An unchanged mode returns early, so the helper is attached only through a change of
        // mode, even if the adapter's initial mode already has bit 1.
        if (mode == adapter.getViewMode())
            return;

        final boolean enableDelete = BitwiseUtils.hasFlag(mode, 1);
        // Passing null detaches the helper, so swipe gestures stop entirely.
        touchHelper.attachToRecyclerView(enableDelete? recyclerView : null);
        adapter.setViewMode(mode);
    }

    private static class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        @NonNull
        private final Paint textPaint;
        @NonNull
        private final Drawable background;
        @NonNull
        private final SuggestRecyclerAdapter adapter;
        private final int textSize;
        private final int textPadding;
        @NonNull
        private final String deleteText;

        SwipeToDeleteCallback(@NonNull final Context context, @NonNull final SuggestRecyclerAdapter adapter) {
            // 0 drag directions and LEFT as the only swipe direction.
            super(0, ItemTouchHelper.LEFT);
            this.adapter = adapter;
            textSize = context.getResources().getDimensionPixelSize(R.dimen.suggest_richview_delete_text_size);
            textPadding = context.getResources().getDimensionPixelSize(R.dimen.suggest_richview_delete_text_padding_left_right);
            deleteText = context.getString(R.string.suggest_richview_delete);
            background = new ColorDrawable(Color.RED);
            textPaint = new Paint();
            initPaint();
        }

        private boolean canSwipe(@NonNull final RecyclerView.ViewHolder viewHolder) {
            // Only single rows qualify, so group titles and horizontal strips never swipe.
            if (viewHolder instanceof SingleViewHolderContainer) {
                final int deleteState = ((SingleViewHolderContainer) viewHolder).getDeleteState();
                return BitwiseUtils.hasFlag(deleteState, 1);
            }
            return false;
        }

        private void initPaint() {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }

        @Override
        public int getSwipeDirs(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
            // Returning 0 turns off swiping for this row while others still swipe.
            return canSwipe(viewHolder) ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final RecyclerView.ViewHolder target) {
            return false; //we do not support dragging view
        }

        @Override
        public void onChildDraw(@NonNull final Canvas c, @NonNull final RecyclerView recyclerView,
                                @NonNull final RecyclerView.ViewHolder viewHolder, final float dX, final float dY,
                                final int actionState, final boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                final View itemView = viewHolder.itemView;

                final float cellHeight = itemView.getHeight();

                final float swipeScaleY = itemView.getScaleY();

                final float cellHeightScaled = swipeScaleY * cellHeight;
                // For height 100 and scaleY 0.8, the scaled height is 80, the shift is 10, and the
                // strip spans top + 10 to bottom − 10, matching the shrunken row.
                final int verticalShiftToUnscale = (int) ((cellHeight - cellHeightScaled) / 2f);

                final int originalTop = itemView.getTop();
                final int originalBottom = itemView.getBottom();
                int cellTop = originalTop + verticalShiftToUnscale;
                int cellBottom = originalBottom - verticalShiftToUnscale;

                // dX is negative when swiping left. With a right edge at 1080 and dX −200, the
                // strip covers 880 to 1080, the area the row has uncovered.
                background.setBounds(itemView.getRight() + (int)dX, cellTop, itemView.getRight(), cellBottom);
                background.draw(c);

                float textStartPosition = itemView.getRight() + dX + textPadding;
                // The baseline is the unscaled vertical center plus half the text size, using
                // integer division.
                float textYPosition = itemView.getTop() + cellHeight / 2f + textSize / 2;
                c.drawText(deleteText, textStartPosition, textYPosition, textPaint);

                // The default drawing, including the row's translation, runs only in the swipe
                // state; other states draw nothing here.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        @Override
        public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {
            final int adapterPosition = viewHolder.getAdapterPosition();
            if (canSwipe(viewHolder)) {
                final SingleViewHolderContainer singleViewHolder = (SingleViewHolderContainer) viewHolder;
                singleViewHolder.deleteAt(adapterPosition);
            } else {
                // This branch runs only if canSwipe no longer holds, for example when the delete
                // state changed during the swipe. The row's running animation is then cancelled
                // and no deletion is reported.
                viewHolder.itemView.animate().cancel();
            }
        }
    }
}
