/*
 * Reserves space to the right of each divided column in getItemOffsets and paints the divider into
 * that space in onDraw. Both ask isDivided, so the offsets and the painting always agree. The
 * divider spans the list's height inside its top and bottom padding. A drawable that cannot be
 * loaded gives zero offsets and draws nothing.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a vertical divider between the columns of a horizontal list, using the drawable's
 * intrinsic width (at least 1 px). With drawLast the last column gets one after it too.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean drawLast;

    public HorizontalDividerItemDecoration(Context context, @DrawableRes int dividerRes, boolean drawLast) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.drawLast = drawLast;
    }

    private int dividerWidth() {
        // A drawable with no intrinsic width, such as a plain color reporting -1, still gets 1 px;
        // a missing drawable reserves nothing.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicWidth());
    }

    private boolean isDivided(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Example: with 5 items and drawLast false, positions 0 to 3 are divided and 4 is not. A
        // view that has no adapter position, such as one being removed, gets no divider.
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isDivided(view, parent) ? dividerWidth() : 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDivided(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's right margin, where the offset from
            // getItemOffsets begins.
            int left = child.getRight() + params.rightMargin;
            // It is as wide as the reserved offset, so it fills exactly the gap left between two
            // columns.
            divider.setBounds(left, top, left + dividerWidth(), bottom);
            divider.draw(c);
        }
    }
}
