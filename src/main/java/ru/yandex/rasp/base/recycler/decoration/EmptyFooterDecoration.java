/*
 * Adds a fixed pixel gap below the last item of the RecyclerView's current item count.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyFooterDecoration extends RecyclerView.ItemDecoration {

    private int footerHeight;

    public EmptyFooterDecoration(int footerHeightSize) {
        this.footerHeight = footerHeightSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Example: with 10 items only position 9 gets footerHeight as its bottom offset; views
        // reporting NO_POSITION get none.
        if (itemCount > 0 && position == itemCount - 1) {
            outRect.bottom = footerHeight;
        }
    }
}
