package com.yandex.suggest.richview.horizontal;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces items so that each gap between neighbours equals the margin and both outer edges get a
 * full margin. Inner sides get half. For example, with margin 14 and three items, the left offsets
 * are 14, 7, 7 and the right offsets are 7, 7, 14. A single item gets 14 on both sides.
 */
class MarginItemDecoration extends RecyclerView.ItemDecoration {
    @Dimension
    private int margin;

    void setMargin(@Dimension int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int maxPosition = parent.getAdapter().getItemCount() - 1;

        // Integer halving drops an odd pixel. A margin of 15 gives inner gaps of 7 + 7 = 14.
        outRect.left = (itemPosition != 0) ? margin / 2 : margin;
        outRect.right = (itemPosition == maxPosition) ?
                margin : margin / 2;
    }
}
