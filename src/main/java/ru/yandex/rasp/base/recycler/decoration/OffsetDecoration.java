/*
 * Adds spacing above every item that has an adapter position, and below the last item only when
 * includeLast is set.
 */
package ru.yandex.rasp.base.recycler.decoration;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class OffsetDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeLast;

    public OffsetDecoration(int spacing, boolean includeLast) {
        this.spacing = spacing;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();

        // Views without an adapter position, such as ones being removed, get no offset at all.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        outRect.top = spacing;

        // Example: with 5 items, only position 4 also gets bottom spacing, and only when
        // includeLast is true.
        if (itemCount > 0 && position == itemCount - 1 && includeLast) {
            outRect.bottom = spacing;
        }
    }
}
