/*
 * Puts a fixed vertical gap above each row of a RecyclerView and, if configured, also above the
 * first row and below the last row.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OffsetBeforeVerticalDecoration extends RecyclerView.ItemDecoration {

    private int offset;
    private boolean applyToFirst;
    private boolean applyToLast;

    public OffsetBeforeVerticalDecoration(int offset, boolean applyToFirst, boolean applyToLast) {
        this.offset = offset;
        this.applyToFirst = applyToFirst;
        this.applyToLast = applyToLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Example with offset 16 and 3 items: positions 1 and 2 get top 16, position 0 only when
        // applyToFirst is set, and position 2 also gets bottom 16 when applyToLast is set.
        if (itemCount > 0 && (position != 0 || applyToFirst)) {
            outRect.top = offset;
        }
        if (itemCount > 0 && position == itemCount - 1 && applyToLast) {
            outRect.bottom = offset;
        }
    }
}
