/*
 * Adds a right-hand gap after items in a horizontal RecyclerView. It can skip the last item so
 * that no gap trails the list.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetAfterHorizontalDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeLast;

    public OffsetAfterHorizontalDecoration(int spacing, boolean includeLast) {
        this.spacing = spacing;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // A view with no adapter position (NO_POSITION, -1), such as one being removed, gets no
        // offset.
        if (childAdapterPosition == -1) {
            return;
        }
        // With itemCount 3 and includeLast false, positions 0 and 1 get the spacing and position 2
        // gets none. A state count of 0 or less gives every view the spacing.
        if ((itemCount <= 0 || childAdapterPosition != itemCount - 1 || this.includeLast)) {
            rect.right = spacing;
        }
    }
}
