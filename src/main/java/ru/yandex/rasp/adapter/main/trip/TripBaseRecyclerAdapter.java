/*
 * Adapts a list of trip items for a RecyclerView on top of a header/footer base adapter, and adds
 * three things. It expands transfers by splicing their transfer-segment rows into items right
 * after the transfer. It can show one embedded item as an extra row that is not kept in items. It
 * redraws the list at each minute boundary. Adapter positions count the headers and the embedded
 * row, while expandedPosition is an index into items, so the position-taking overrides shift past
 * the embedded row before delegating to the base. A data observer registered on attach starts the
 * minute timer while there is data and stops it when the list is empty, and detaching stops it
 * too.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.YMusicViewHolder;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.music.MusicData;
import ru.yandex.rasp.model.trip.ITripEmbeddedItem;
import ru.yandex.rasp.model.trip.ITripItem;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.ui.main.search.TripSegmentSellingListener;
import ru.yandex.rasp.ui.view.OnDiscountClickListener;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.RecyclerItemsTracker;

@SuppressWarnings({"rawtypes","unchecked"})
public abstract class TripBaseRecyclerAdapter
    extends HeaderFooterRecyclerAdapter<ITripItem> {

    // The transfer whose segments are currently spliced into items; set together with expandedUid
    // and expandedPosition through setExpanded.
    @Nullable
    private TripSegment expandedSegment = null;

    // Uid of the expanded transfer; it lets setItems find and re-expand the same transfer in a new
    // list, and can be set alone through setExpandedUid.
    @Nullable
    private String expandedUid = null;

    // Index in items (not an adapter position) of the expanded transfer, or -1 when none is
    // expanded.
    private int expandedPosition = -1;

    // Passed to every full segment view holder, as are rangeStart, rangeEnd, the selling button
    // provider and the listeners below.
    private String tripDate;

    // Departure and arrival station ids joined by "-", used only in analytics events and error
    // messages; it stays null with the first constructor.
    @Nullable
    private String tripKey = null;

    private ShowSellingButtonProvider sellingButtonProvider;

    // Extra row shown between data rows; it is held here, not in items, and may be stored while
    // embeddedPosition is still -1 until the scroll listener places it.
    @Nullable
    private ITripEmbeddedItem embeddedItem = null;

    // Adapter position of the embedded row, headers included, or -1 when no row is shown;
    // getItemCount adds one row for it.
    private int embeddedPosition = -1;

    private long rangeStart;

    private long rangeEnd;

    private TripSegmentSellingListener sellingListener;

    @Nullable
    private OnDiscountClickListener discountClickListener;

    @Nullable
    private RecyclerItemsTracker itemsTracker;

    // Re-evaluates the minute timer on every data change; registered on attach and unregistered on
    // detach.
    private final RecyclerView.AdapterDataObserver dataChangedListener =
        new DataChangedListener();

    private final TripBaseRecyclerViewOnScrollListener scrollListener = new TripBaseRecyclerViewOnScrollListener();

    // Non-null only while the minute refresh is scheduled; stopRefresh nulls it, which also keeps
    // refreshRunnable from posting itself again.
    @Nullable
    private Handler refreshHandler;
    // Refreshes the list at the start of every minute
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            if (refreshHandler != null) {
                // Delay to the next whole minute: at 45000 ms past a minute, 60000 - 45000 = 15000
                // ms.
                refreshHandler.postDelayed(this, 60000 - (
                    System.currentTimeMillis() % 60000));
            }
        }
    };

    // Wraps each transfer segment of the given transfer in a TripSegmentItem, in order, so the
    // result has getTransferSegments().size() entries; these are the rows spliced in after an
    // expanded transfer.
    private List createTransferItems(@NonNull TripSegment expandedTransfer) {
        final List<TripSegment> transferSegments =
            expandedTransfer.getTransferSegments();

        final List<ITripItem> transferItems =
            new ArrayList(transferSegments.size());
        for (TripSegment segment : transferSegments) {
            transferItems.add(new TripSegmentItem(segment, false,
                Collections.emptyList(), null));
        }

        return transferItems;
    }

    // Rebuilds items without any transfer-segment rows and clears the expansion; used to recover
    // when expandedPosition no longer matches items.
    private void removeTransferItems() {
        final List<ITripItem> newItems = new ArrayList<>(items.size());
        for (ITripItem item : items) {
            if (!(item instanceof TripSegmentItem)) {
                newItems.add(item);
                continue;
            }

            final TripSegmentItem segmentItem = (TripSegmentItem) item;
            if (!segmentItem.getTripSegment().isTransferSegment()) {
                newItems.add(segmentItem);
            }
        }

        setExpanded(null, -1);
        // Calls the header/footer base directly, so neither this class's re-expansion in setItems
        // nor a subclass override runs.
        super.setItems(newItems);
    }

    // Compact adapters never refresh. The old handler is cancelled first, so a repeated start,
    // such as one per data change, reschedules the timer from the current time.
    private void startRefresh() {
        if (isCompact()) {
            return;
        }
        stopRefresh();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        refreshHandler = new Handler();
        refreshHandler.postDelayed(refreshRunnable, 60000 - (
            System.currentTimeMillis() % 60000));
    }

    private void stopRefresh() {
        if (refreshHandler != null) {
            // A null token removes every pending callback and message on this handler.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    // Keeps the three expansion fields together: a null segment gives a null uid, and callers pass
    // -1 with it.
    private void setExpanded(@Nullable TripSegment segment, int position) {
        expandedSegment = segment;
        expandedUid = segment == null ? null : segment.getUid();
        expandedPosition = position;
    }

    @NonNull
    @Override
    protected int getLayoutResId(int type) {
        // Covers the view types this adapter creates; any other type reaching this method throws.
        switch (type) {
            case 2: // full segment
                return R.layout.list_item_trip_base_full;
            case 3: // transfer
                return R.layout.list_item_trip_transfer_full;
            case 4: // transfer segment
                return R.layout.list_item_trip_transfer_segment_full;
            case 5: // drive ad
                return R.layout.list_item_drive;
            case 6: // music ad
                return R.layout.list_item_music;
            default:
                throw new IllegalStateException("viewType must be" +
                                                " TYPE_ITEM_COMPACT," +
                                                "TYPE_ITEM_FULL," +
                                                "TYPE_ITEM_TRANSFER," +
                                                " TYPE_ITEM_YDRIVE_AD" +
                                                " or TYPE_ITEM_YMUSIC_AD");
        }
    }

    @Override
    public void onBindViewHolder(final BindableViewHolder holder,
                                 final int position) {
        // The embedded row binds its own item. Rows after it shift down by one, so the base binds
        // by its own positions: with the embedded row at 4, position 6 binds base position 5.
        if (position == embeddedPosition && embeddedItem != null) {
            holder.bind(embeddedItem);
        } else {
            int newPosition = position;

            if (embeddedPosition != -1 && position > embeddedPosition) {
                newPosition = position - 1;
            }
            super.onBindViewHolder(holder, newPosition);
        }
    }

    @Override
    public void setItems(final List newItems) {
        // A remembered uid triggers re-expansion. The expansion is cleared first and set again
        // only if a transfer with that uid is in the new list; otherwise nothing stays expanded.
        final String uid = expandedUid;
        if (uid != null) {

            final int size = newItems.size();

            setExpanded(null, -1);

            // Only the first matching transfer counts, and its index in newItems becomes
            // expandedPosition.
            for (int position = 0, newSize = size; position < newSize; position++) {
                final ITripItem item = (ITripItem) newItems.get(position);
                if (!(item instanceof TripSegmentItem)) {
                    continue;
                }

                final TripSegmentItem segmentItem = (TripSegmentItem) item;
                final TripSegment segment = segmentItem.getTripSegment();
                if (segment.isTransfer() &&
                    segment.getUid().equals(uid)) {
                    setExpanded(segment, position);
                    final int nextPosition = position + 1;

                    final ITripItem nextItem;

                    if (newSize == nextPosition) {

                        nextItem = null;
                    } else {
                        nextItem = (ITripItem) newItems.get(nextPosition);
                    }

                    // Transfer rows are inserted only when the next item is not already a transfer
                    // segment, so a list that already holds them is not doubled. newItems is
                    // changed in place, so it must accept addAll.
                    if (!(nextItem instanceof TripSegmentItem) ||
                        !((TripSegmentItem) nextItem).getTripSegment()
                            .isTransferSegment()) {
                        final List<ITripItem> transferSegments =
                            createTransferItems(segment);

                        newItems.addAll(nextPosition, transferSegments);
                    }
                    break;
                }
            }
        }
        super.setItems(newItems);
    }

    @Nullable
    TripSegment getExpandedSegment() {
        return expandedSegment;
    }

    @Nullable
    public String getExpandedUid() {
        return expandedUid;
    }

    // Returns the index of the first top-level segment whose departure is zero or more minutes
    // away, skipping transfer-segment rows and non-segment items. It returns items.size() when
    // there is none; for example, two departed segments followed by an upcoming one give 2.
    public int findFirstActualIndex(@NonNull List<ITripItem> items) {
        int index = 0;
        for (; index < items.size(); index++) {
            final ITripItem item = items.get(index);
            if (!(item instanceof TripSegmentItem)) {
                continue;
            }

            final TripSegment segment = ((TripSegmentItem) item)
                    .getTripSegment();
            if (!segment.isTransferSegment() && TripSegmentHelper.getMinutesUntilDeparture(segment) >= 0) {
                break;
            }
        }
        return index;
    }

    @Nullable
    public ITripItem getItemAt(final int position) {
        if (position == embeddedPosition) {
            return embeddedItem;
        }
        int newPosition = position - getHeadersCount();
        // Maps an adapter position to an item index past the header rows and the embedded row;
        // header and footer rows have no item.
        if (position >= embeddedPosition && embeddedPosition != -1) {
            newPosition = newPosition - 1;
        }
        // With one header and the embedded row at 4, position 6 gives 6 - 1 - 1 = 4. Header,
        // footer and out-of-range positions give null.
        return newPosition >= 0 && newPosition < getDataItemCount() ? super.getItem(newPosition) : null;
    }

    @Override
    public int getItemCount() {
        // Adds one row while the embedded item is placed.
        return super.getItemCount() + (embeddedPosition == -1 ? 0 : 1);
    }

    @Override
    public int getItemViewType(final int position) {
        // The embedded row gets type 6 for MusicData and type 5 for any other embedded item.
        if (position == embeddedPosition) {
            if (embeddedItem instanceof MusicData) {
                return 6;
            }
            return 5;
        }

        // The base sees positions without the embedded row; getItemAt below takes the unshifted
        // position because it does its own shift.
        int type = super.getItemViewType(
            embeddedPosition != -1 && position > embeddedPosition ? position - 1 : position);

        // 1 is the base adapter's type for a regular item
        if (type == 1) {
            // Only regular rows are refined: a transfer becomes 3, a transfer-segment row 4 and
            // any other segment 2, matching getLayoutResId and createViewHolder.
            final TripSegmentItem item =
                (TripSegmentItem) getItemAt(position);
            final TripSegment segment = item.getTripSegment();

            if (segment.isTransfer()) {
                type = 3;
            } else if (segment.isTransferSegment()) {
                type = 4;
            } else {
                type = 2;
            }
        }

        return type;
    }

    // Handles taps on transfer rows by collapsing the open transfer and expanding the tapped one;
    // it returns true when handled and false to let the base handle the click.
    @Override
    protected boolean interceptClick(@Nullable final ITripItem item,
                                    final BindableViewHolder holder) {

        final int adapterPosition = holder.getAdapterPosition();

        final TripSegment segment = item instanceof TripSegmentItem
            ? ((TripSegmentItem) item).getTripSegment()
            : null;

        // Only transfers expand; any other item, or a null one, falls through to the base.
        if (segment == null || !segment.isTransfer()) {
            return false;
        }

        try {
            final TransferViewHolder transferViewHolder =
                (TransferViewHolder) holder;

            // Item index of the clicked transfer, not counting headers or the embedded row.
            final int clickedPosition = adapterPosition - getHeadersCount()
                - (embeddedPosition != -1 && adapterPosition > embeddedPosition ? 1 : 0);

            int removeCount = 0;

            // Any open transfer is collapsed first. Its rows after expandedPosition are removed
            // from items, counted through expandedSegment, so the two fields must agree.
            if (expandedPosition >= 0) {
                final int pos = expandedPosition + 1;
                removeCount = expandedSegment.getTransferSegmentsCount();
                items.subList(pos, pos + removeCount).clear();
                notifyItemRangeRemoved(
                    expandedPosition + getHeadersCount() + 1, removeCount);

                // Tapping the open transfer only collapses it.
                if (expandedPosition == clickedPosition) {
                    transferViewHolder.setSelectedState(false);
                    setExpanded(null, -1);
                    AnalyticsUtil.TripEvents.reportTransferCollapse(tripKey);
                    return true;
                }
            }
            AnalyticsUtil.TripEvents.reportTransferExpand(tripKey);
            int newExpandedPosition = clickedPosition;
            // When the old rows sat above the tapped transfer, its index moves up by their count:
            // a transfer open at 2 with 3 rows and a tap at 7 give 4, and the new rows go in at
            // index 5.
            if (expandedPosition < clickedPosition) {
                newExpandedPosition -= removeCount;
            }

            final int transferCount =
                segment.getTransferSegmentsCount();

            final List<ITripItem> transferSegments =
                createTransferItems(segment);

            items.addAll(newExpandedPosition + 1, transferSegments);

            // Rebinds the row at the old expanded index, passing the new row count as the payload.
            notifyItemChanged(expandedPosition + getHeadersCount(), transferCount);
            // Converts back to an adapter position: with one header, adapter position 8 and the
            // shift of 3 above give 8 - 3 + 1 = 6, which is index 5 plus the one header.
            notifyItemRangeInserted(adapterPosition - (clickedPosition - newExpandedPosition) + 1,
                transferCount);
            transferViewHolder.setSelectedState(true);
            setExpanded(segment, newExpandedPosition);

            return true;
        } catch (IndexOutOfBoundsException e) {
            final String message = expandedSegment == null
                ? tripKey + "; Expanded transfer is null"
                : tripKey + "; pos = " + expandedPosition;
            removeTransferItems();
            e.initCause(new Throwable(message));
            AnalyticsUtil.ErrorEvents.reportError("transfer_click", e);

            return false;
        }
    }

    // Compact adapters skip the minute refresh and pass the flag to the segment and transfer view
    // holders.
    protected abstract boolean isCompact();

    // Restarts the minute refresh, for example after detaching stopped it; it has no effect for
    // compact adapters.
    public void resumeRefresh() {
        startRefresh();
    }

    // Sets only the uid; the transfer is expanded by the next setItems call whose list contains
    // it.
    public void setExpandedUid(@NonNull final String expandedUid) {
        this.expandedUid = expandedUid;
    }

    // The embedded row is cleared before setItems so that base positions are not shifted while the
    // list changes. Afterwards the item is stored but placed at once only when it is not
    // highlighted and getPosition() is 2. With getPosition() 1 the scroll listener places it
    // later, and any other case shows no row.
    public void setItemsWithEmbedded(List newItems, ITripEmbeddedItem embeddedItem) {
        this.embeddedItem = null;
        embeddedPosition = -1;
        setItems(newItems);
        if (embeddedItem == null) {
            return;
        }
        this.embeddedItem = embeddedItem;
        if (!embeddedItem.isHighlighted() && embeddedItem.getPosition() == 2) {
            // Places the row just after the first upcoming segment, or after the last item when
            // none is upcoming: with one header and the first upcoming at index 3, the row goes to
            // 3 + 1 + 1 = 5.
            embeddedPosition = Math.min(findFirstActualIndex(getItems()) + 1, getItems().size())
                + getHeadersCount();
            notifyItemInserted(embeddedPosition);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The scroll listener needs visible positions, so it is installed only for a
        // LinearLayoutManager.
        if (layoutManager instanceof LinearLayoutManager) {
            scrollListener.setLayoutManager((LinearLayoutManager) layoutManager);
            recyclerView.addOnScrollListener(scrollListener);
        }

        registerAdapterDataObserver(dataChangedListener);

        if (itemsTracker != null) {
            // The tracker maps adapter positions through getItemAt, so headers, footers and the
            // embedded row resolve as they do here.
            itemsTracker.setItemProvider(position -> getItemAt((Integer) position));
            itemsTracker.attachToRecycler(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        // Undoes the attach steps and stops the timer, so the handler posts nothing once the
        // adapter is detached.
        recyclerView.removeOnScrollListener(scrollListener);

        unregisterAdapterDataObserver(dataChangedListener);

        stopRefresh();

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void insertItems(Collection items, int startIndex) {
        super.insertItems(items, startIndex);

        // startIndex is compared with expandedPosition as an index into items, so an insert at or
        // before the expanded transfer shifts it: 3 items at 0 move 5 to 8. The embedded row is an
        // adapter position, so the header count is added before comparing.
        if (startIndex <= expandedPosition) {
            expandedPosition += items.size();
        }

        if (embeddedPosition != -1 && startIndex + getHeadersCount() <= embeddedPosition) {
            embeddedPosition += items.size();
        }
    }

    @Override
    public BindableViewHolder createViewHolder(final View view, final int viewType) {
        // Builds a holder for each type from getItemViewType. Full segments get the trip date,
        // time range and listeners, and the transfer and transfer-segment holders get this
        // adapter.
        switch (viewType) {
            case 2:
                return new SegmentViewHolderFull(getContext(), view,
                    isCompact(), tripDate, rangeStart, rangeEnd,
                    sellingButtonProvider, sellingListener, discountClickListener);
            case 3:
                return new TransferViewHolder(getContext(), this, view, isCompact());
            case 4:
                return new SegmentViewHolderTransferFull(getContext(), this, view,
                    isCompact());
            case 5:
                return new YDriveViewHolder(view);
            case 6:
                return new YMusicViewHolder(view);
            default:
                throw new IllegalStateException("viewType must be" +
                                                " TYPE_ITEM_COMPACT,TYPE_ITEM_FULL," +
                                                "TYPE_ITEM_TRANSFER,TYPE_ITEM_TRANSFER " +
                                                "or TYPE_ITEM_YDRIVE_AD");
        }
    }

    // Leaves tripKey null; the one-day subclass uses this constructor.
    public TripBaseRecyclerAdapter(Context context, @NonNull final String tripDate, final long rangeStart,
                                   final long rangeEnd, @Nullable TripSegmentSellingListener sellingListener,
                                   @Nullable OnDiscountClickListener discountClickListener,
                                   @Nullable RecyclerItemsTracker itemsTracker) {
        super(context);
        this.tripDate = tripDate;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.sellingButtonProvider = new ShowSellingButtonProvider();
        this.sellingListener = sellingListener;
        this.discountClickListener = discountClickListener;
        this.itemsTracker = itemsTracker;
    }

    // Builds tripKey from the trip's station ids and leaves the range, listeners, tracker and
    // selling button provider unset.
    public TripBaseRecyclerAdapter(Context context, @NonNull final Trip trip, List datesList) {
        super(context, datesList);
        this.tripKey = trip.getDepartureStationId() + "-" +
                       trip.getArrivalStationId();
        this.tripDate = trip.getDate();
    }

    // Turns data changes into timer control, so the minute refresh runs only while the list has
    // data.
    private final class DataChangedListener extends RecyclerView.AdapterDataObserver {
        private void updateRefreshState() {
            // An empty list stops the timer; any other size restarts it, which also moves the next
            // tick to the coming minute boundary.
            if (getSize() == 0) {
                stopRefresh();
            } else {
                startRefresh();
            }
        }

        @Override
        public void onChanged() {
            super.onChanged();
            updateRefreshState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateRefreshState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateRefreshState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, final int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            updateRefreshState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, final int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateRefreshState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, final int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            updateRefreshState();
        }
    }

    // Places a waiting embedded item (getPosition() 1 and no row yet) next to the visible rows
    // during a scroll. Once it is placed, embeddedPosition is no longer -1 and the row is not
    // moved again.
    private class TripBaseRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager = null;

        public void setLayoutManager(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final boolean isEmbeddedAdd = (embeddedPosition == -1) &&
                                          embeddedItem != null &&
                                          embeddedItem.getPosition() == 1;
            if (layoutManager == null || !isEmbeddedAdd) {
                return;
            }
            // These are the last adapter position before the footers and the adapter position of
            // the first upcoming segment (at least the header count); the row is placed only
            // between these two.
            final int lastItemsCount = getItemCount() - getFooterCount() - 1;
            final int headerCount = getHeadersCount();

            final int firstItemsCount = Math.max(headerCount, findFirstActualIndex(getItems()) + headerCount);
            // Scrolling down puts the row right after the last visible row, so a last visible row
            // at 10 gives 11; otherwise it goes right before the first visible row.
            if (dy > 0) {
                final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition >= firstItemsCount && lastVisiblePosition < lastItemsCount) {
                    embeddedPosition = lastVisiblePosition + 1;
                    notifyItemInserted(embeddedPosition);
                }
            } else {
                final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition - 1 > firstItemsCount && firstVisiblePosition <= lastItemsCount) {
                    embeddedPosition = firstVisiblePosition - 1;
                    notifyItemInserted(embeddedPosition);
                }
            }
        }
    }
}
