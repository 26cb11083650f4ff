package ru.yandex.searchlib.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface to receive move and swipe callbacks from
 * {@link androidx.recyclerview.widget.ItemTouchHelper.Callback}.
 *
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item is moved at the given position
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     * */
    void onItemMoved(@NonNull final RecyclerView recyclerView, final int fromPosition, final int toPosition);

    /**
     * Called when an item is swiped at the given position.
     * @param position Position of the item that has been swiped.
     */
    void onItemSwiped(final int position);
}
