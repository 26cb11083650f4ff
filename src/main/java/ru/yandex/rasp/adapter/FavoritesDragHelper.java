package ru.yandex.rasp.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ru.yandex.rasp.adapter.main.FavoriteTripRecyclerAdapter;
import ru.yandex.rasp.base.recycler.BindableViewHolder;

/**
 * Moves favorite rows up and down while they are dragged by their handle. Drags start only
 * through ItemTouchHelper.startDrag from the handle, not on long press, and rows are never
 * swiped. The order is saved by the screen when contextual mode ends.
 */
public class FavoritesDragHelper extends ItemTouchHelper.Callback {

    private final FavoriteTripRecyclerAdapter adapter;

    public FavoritesDragHelper(@NonNull FavoriteTripRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(viewHolder instanceof BindableViewHolder)) {
            return 0;
        }
        // Checked rows stay where they are.
        boolean canDrag = adapter.canDrag(adapter.getItem(position), (BindableViewHolder) viewHolder);
        return makeMovementFlags(canDrag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // A favorite row only trades places with another favorite row.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        adapter.onItemMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
