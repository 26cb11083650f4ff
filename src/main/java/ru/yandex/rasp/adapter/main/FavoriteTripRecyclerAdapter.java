/*
 * Displays a reorderable list of favorite trips, with music entries mixed in as a second row type,
 * and keeps each favorite row's departure time current. Binding a favorite row queues a
 * FavoriteUpdateRunnable on the handler, timed from that favorite's next departure. When the
 * runnable fires, it finds the favorite's current row, drops itself from pendingUpdates and
 * redraws that row, and the rebind queues the next refresh. The selected position and the dragging
 * and sorted flags are shared state read during binding. Once a drag ends, the list counts as
 * sorted, and fired refreshes stop redrawing rows until resetSorting is called.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.YMusicViewHolder;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.model.helpers.FavoriteHelper;
import ru.yandex.rasp.model.music.MusicData;
import ru.yandex.rasp.ui.main.favorites.FavoriteWrapper;
import ru.yandex.rasp.ui.main.favorites.IFavoriteItem;
import ru.yandex.rasp.ui.main.view.FavoriteView;

import timber.log.Timber;

public class FavoriteTripRecyclerAdapter extends RecyclerAdapter<IFavoriteItem> {

    /**
     * View type codes returned by getItemViewType and mapped to layouts and holders in
     * getLayoutResId and createViewHolder.
     */
    private static final int TYPE_ITEM_FAVORITE = 1;
    private static final int TYPE_ITEM_YMUSIC_AD = 2;

    private OnStartDragListener dragListener;
    private OnSwapStationsCallback swapStationsCallback;

    /**
     * Adapter position of the highlighted row, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;

    /**
     * Set when a drag finishes and cleared by resetSorting; while set, fired refreshes skip
     * notifyItemChanged and rows are bound in sorted mode.
     */
    private boolean sorted = false;
    /**
     * True from the first onItemMove until onDragEnd or resetSorting.
     */
    private boolean dragging = false;

    /**
     * Created on the constructing thread's looper; it runs the queued departure refreshes.
     */
    private Handler handler = new Handler();
    /**
     * Refreshes queued on the handler. The bind check looks up the row's favorite here, so each
     * favorite has at most one queued refresh.
     */
    private List<Runnable> pendingUpdates = new ArrayList<>();

    @Override
    protected int getLayoutResId(int viewType) {
        switch (viewType) {
            case TYPE_ITEM_FAVORITE:
                return R.layout.list_item_favorite;
            case TYPE_ITEM_YMUSIC_AD:
                return R.layout.list_item_music;
            default:
                // Any other view type has no layout and throws.
                throw new IllegalStateException("viewType must be TYPE_ITEM_FAVORITE or " +
                        "TYPE_ITEM_YMUSIC_AD");
        }
    }

    public FavoriteTripRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Clears the old highlight first, so both the old and the new row are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        clearSelection();
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

    public void reset() {
        // Drops every queued refresh before the items are cleared, so none runs for an emptied
        // list.
        handler.removeCallbacksAndMessages(null);
        pendingUpdates.clear();
        selectedPosition = -1;
        super.clear();
    }

    public void clearSelection() {
        final int changedPosition = selectedPosition;
        selectedPosition = -1;
        if (changedPosition >= 0) {
            notifyItemChanged(changedPosition);
        }
    }

    @Nullable
    public IFavoriteItem getSelectedItem() {
        // Returns null when no row is selected.
        return selectedPosition >= 0 ? getItem(selectedPosition) : null;
    }

    public boolean isSorted() {
        return sorted;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Checked items cannot be dragged; the holder argument is not consulted, here or in canSwipe.
     */
    public boolean canDrag(IFavoriteItem item, BindableViewHolder viewHolder) {
        return !item.isChecked();
    }

    protected boolean canSwipe(IFavoriteItem item, BindableViewHolder viewHolder) {
        return !item.isChecked();
    }

    /**
     * Called for each step of a drag, and the selection follows the moved row. With row 2
     * selected, moving 2 to 3 makes 3 selected; moving 3 to 2 also makes 3 selected, because the
     * displaced row shifts into slot 3.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        dragging = true;

        if (fromPosition == selectedPosition) {
            selectedPosition = toPosition;
        } else if (toPosition == selectedPosition) {
            selectedPosition = fromPosition;
        }

        // Removes and reinserts in the backing list, so the data order matches the move reported
        // to RecyclerView.
        IFavoriteItem favorite = (IFavoriteItem) items.remove(fromPosition);
        items.add(toPosition, favorite);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setSwapStationsCallback(OnSwapStationsCallback callback) {
        this.swapStationsCallback = callback;
    }

    /**
     * Marks the list as user-sorted and rebinds all rows so they render in sorted mode.
     */
    public void onDragEnd() {
        dragging = false;
        sorted = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves sorted mode and drops the selection; fired refreshes redraw rows again after this.
     */
    public void resetSorting() {
        dragging = false;
        sorted = false;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Unlike reset, keeps the items and the selection and only stops the departure refreshes.
     */
    public void cancelPendingUpdates() {
        handler.removeCallbacksAndMessages(null);
        pendingUpdates.clear();
    }

    @Nullable
    private Runnable findPendingUpdate(Favorite favorite) {
        for (Runnable update : pendingUpdates) {
            if (favorite.equals(((FavoriteUpdateRunnable) update).favorite)) {
                return update;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        IFavoriteItem item = getItem(position);
        // MusicData items get the ad layout; every other item is treated as a favorite row.
        if (item instanceof MusicData) {
            return TYPE_ITEM_YMUSIC_AD;
        }

        return TYPE_ITEM_FAVORITE;
    }

    @Override
    protected BindableViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case TYPE_ITEM_FAVORITE:
                return new FavoriteTripViewHolder(view);
            case TYPE_ITEM_YMUSIC_AD:
                return new YMusicViewHolder(view);
            default:
                throw new IllegalStateException("viewType must be TYPE_ITEM_FAVORITE or " +
                        "TYPE_ITEM_YMUSIC_AD");
        }
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnSwapStationsCallback {
        void onSwap(Favorite favorite, int position);
    }

    protected class FavoriteTripViewHolder extends BindableViewHolder<FavoriteWrapper> {

        /**
         * Theme attributes read in order: index 0 is the plain selector, index 1 the banded one.
         */
        private final int[] attrs = new int[]{
                R.attr.favoritesSelector,
                R.attr.favoritesSelectorBand
        };

        private Drawable selectorDrawable;
        private Drawable selectorBandDrawable;

        public FavoriteTripViewHolder(View itemView) {
            super(itemView);

            try {
                TypedArray array = FavoriteTripRecyclerAdapter.this.getContext().obtainStyledAttributes(attrs);
                selectorDrawable = array.getDrawable(0);
                selectorBandDrawable = array.getDrawable(1);
                array.recycle();
            } catch (Resources.NotFoundException e) {
                Timber.e(e);
                selectorDrawable = ContextCompat.getDrawable(FavoriteTripRecyclerAdapter.this.getContext(),
                                                             R.drawable
                                                                     .list_item_favorites_selector_light);
                selectorBandDrawable = ContextCompat
                        .getDrawable(FavoriteTripRecyclerAdapter.this.getContext(),
                                     R.drawable.list_item_favorites_selector_band_light);
            }
        }

        @Override
        public void bind(FavoriteWrapper item) {
            // The position decides both the selected highlight and the background stripe.
            int position = getAdapterPosition();
            FavoriteView view = (FavoriteView) itemView;
            Favorite favorite = item.getFavorite();
            view.bind(favorite,
                      position,
                      position == selectedPosition,
                      sorted,
                      item.isSelected());
            // Even positions get the banded background and odd ones the plain one, which gives
            // alternating stripes.
            view.setBackground(position % 2 == 0 ? selectorBandDrawable : selectorDrawable);

            // A refresh is queued only when this favorite has none pending, so rebinding the same
            // rows adds no duplicates.
            if (findPendingUpdate(favorite) == null) {
                long timeUntilNextDeparture = FavoriteHelper.getMillisUntilNextDeparture(favorite);
                // A negative value queues nothing for this favorite.
                if (timeUntilNextDeparture >= 0) {
                    Runnable update = new FavoriteUpdateRunnable(favorite);
                    pendingUpdates.add(update);
                    // Shortens the delay by the milliseconds already elapsed in the current
                    // wall-clock minute. For example, 125000 ms to departure at 20000 ms into the
                    // minute gives a delay of 105000 ms.
                    long granularity = System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS;
                    handler.postDelayed(update, timeUntilNextDeparture - granularity);
                }
            }
            // The listener captures this bind's favorite, so a recycled holder acts on whichever
            // favorite it was last bound to.
            view.setSwapStationsOnClickListener(pos -> onSwapStations(favorite, pos));
            view.setUpDragView(dragListener, this);
        }

        private void onSwapStations(Favorite favorite, int position) {
            if (swapStationsCallback != null) {
                // Cancels the refresh queued for this row's favorite before swapping. This happens
                // only when a callback is set.
                Runnable pending = findPendingUpdate(favorite);
                if (pending != null) {
                    handler.removeCallbacks(pending);
                    pendingUpdates.remove(pending);
                }
                swapStationsCallback.onSwap(favorite, position);
            }
        }
    }

    /**
     * Refresh for one favorite. It is matched by equals rather than by position, so it still finds
     * the row after moves or inserts.
     */
    private class FavoriteUpdateRunnable implements Runnable {

        private Favorite favorite;

        public FavoriteUpdateRunnable(Favorite favorite) {
            this.favorite = favorite;
        }

        @Override
        public void run() {
            int position = -1;
            int index = 0;
            // Checks only FavoriteWrapper items; position stays -1 if the favorite is no longer in
            // the list.
            for (Object item : getItems()) {
                if (item instanceof FavoriteWrapper
                        && favorite.equals(((FavoriteWrapper) item).getFavorite())) {
                    position = index;
                    break;
                }
                index++;
            }
            // Removed before notifying, so the rebind that notifyItemChanged leads to finds no
            // pending entry and queues the next refresh.
            pendingUpdates.remove(this);
            // In sorted mode, or when the favorite is gone, nothing is redrawn, so no further
            // refresh is queued from this one.
            if (!sorted && position >= 0) {
                notifyItemChanged(position);
            }
        }
    }
}
