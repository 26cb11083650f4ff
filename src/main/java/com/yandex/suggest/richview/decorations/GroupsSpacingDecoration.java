package com.yandex.suggest.richview.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a gap before each group title, on the side that faces the preceding row.
 */
public class GroupsSpacingDecoration extends RecyclerView.ItemDecoration {
    private final boolean useTopSpacing;

    @IntRange(from = 0)
    private final int spacing;

    /**
     * @param layoutManager manager из RecyclerView
     * @param spacing       spacing сверху или снизу, в зависимости от layoutManager
     */
    public GroupsSpacingDecoration(@NonNull LinearLayoutManager layoutManager, @IntRange(from = 0) int spacing) {
        this.spacing = spacing;
        // Read once, so changing reverse layout later is not picked up. A reversed list places
        // earlier rows below, so the gap moves to the bottom.
        this.useTopSpacing = !layoutManager.getReverseLayout();
    }

    private int getSpacingForPosition(@NonNull RecyclerView.Adapter adapter, int position) {
        // RecyclerView.NO_POSITION == -1
        if (position == RecyclerView.NO_POSITION) {
            return 0;
        }

        // Отступ добавляется только перед элементом типа -1 (заголовок группы)
        final int itemType = adapter.getItemViewType(position);
        return itemType == -1 ? spacing : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final RecyclerView.Adapter adapter = parent.getAdapter();
        // Не надо рисовать группу, если адаптер не задан
        if (adapter == null) {
            return;
        }
        // Не надо рисовать группу, когда в списке меньше двух элементов
        if (adapter.getItemCount() < 2) {
            return;
        }

        final int spacing = getSpacingForPosition(adapter, parent.getChildAdapterPosition(view));
        if (useTopSpacing) {
            outRect.top = spacing;
        } else {
            outRect.bottom = spacing;
        }
    }
}
