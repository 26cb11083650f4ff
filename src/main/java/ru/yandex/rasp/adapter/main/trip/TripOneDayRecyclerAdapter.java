/*
 * Shows one day of a trip as a window over a full copy of its items. allItems holds the list as
 * given, while the adapter first shows from a few items before the first upcoming segment, and
 * loadSegments(true) later inserts the hidden earlier ones. Rows are grouped into sections whose
 * ids come from each segment's departure checked against the trip date, and section titles come
 * from the departure time. updateStates merges live train states into the shown segments and
 * redraws. The adapter is never compact, so the minute refresh runs.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.SearchFormHeaderViewHolder;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderAdapter;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.SegmentStates;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.trip.ITripItem;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.ui.main.search.TripSegmentSellingListener;
import ru.yandex.rasp.ui.view.OnDiscountClickListener;
import ru.yandex.rasp.util.RecyclerItemsTracker;
import ru.yandex.rasp.util.TimeUtil;

public class TripOneDayRecyclerAdapter
    extends TripBaseRecyclerAdapter
    implements SectionHeaderAdapter<TripOneDayRecyclerAdapter.TripOneDayHeaderViewHolder> {
    /**
     * Every item as passed to setItems, before the base splices in transfer rows; loadSegments
     * reads its windows from this list.
     */
    private List allItems;
    /**
     * Number of items shown before the first upcoming one; each forward load adds to it.
     */
    private int shownCount;
    /**
     * Direction of the last loadSegments call.
     */
    private boolean expandedAbove;
    private String date;

    public TripOneDayRecyclerAdapter(Context context, @NonNull final Trip trip, long rangeStart, long rangeEnd,
                                     @Nullable TripSegmentSellingListener sellingListener,
                                     @Nullable OnDiscountClickListener discountClickListener,
                                     @Nullable RecyclerItemsTracker itemsTracker) {
        super(context, trip.getDate(), rangeStart, rangeEnd,
            sellingListener, discountClickListener, itemsTracker);
        this.date = trip.getDate();
        allItems = new ArrayList();
    }

    @Override
    public void setItems(List items) {
        // The copy is taken before super.setItems, which may insert transfer rows into items, so
        // allItems does not hold them.
        allItems.clear();
        allItems.addAll(items);
        super.setItems(items);
    }

    @Override
    protected boolean isCompact() {
        return false;
    }

    @Override
    public long getHeaderId(int position) {
        ITripItem tripItem = getItemAt(position);
        if (!(tripItem instanceof TripSegmentItem)) {
            return position > 0 ? getHeaderId(position - 1) : -1;
        }
        TripSegment tripSegment = ((TripSegmentItem) tripItem).getTripSegment();
        if (tripSegment.isTransferSegment()) {
            tripSegment = getExpandedSegment();
        }
        Boolean isOnCurrentDate = tripSegment.isOnTripDate();
        if (isOnCurrentDate == null) {
            isOnCurrentDate = TripSegmentHelper.isDepartureBefore(tripSegment, date);
            tripSegment.setOnTripDate(isOnCurrentDate);
        }
        return isOnCurrentDate ? 0x0001L : 0x0002L;
    }

    @Override
    public TripOneDayHeaderViewHolder createSectionHeader(@NonNull final ViewGroup parent) {
        return new TripOneDayHeaderViewHolder(getContext(),
            getLayoutInflater().inflate(R.layout.list_header_base, parent, false));
    }

    @Override
    public void bindSectionHeader(@NonNull final TripOneDayHeaderViewHolder holder, final int position) {
        holder.bind(getItemAt(position));
    }

    /**
     * Clears the live fields of a state that had no fresh entry, so it no longer carries the old
     * times.
     */
    private void resetStateFields(@NonNull final TrainState trainState) {
        trainState.setFactTime(null);
        trainState.setMinutesFrom(null);
        trainState.setMinutesTo(null);
    }

    /**
     * For each of the four departure and arrival states, looks up a fresh state by the current
     * state's key in the matching map. A hit replaces the state and a miss clears the old one. A
     * state that is null on the segment is skipped, so the segment never gains one here.
     */
    private void updateSegmentStates(@NonNull final TripSegment segment,
                                     @NonNull final SegmentStates segmentStates) {
        TrainState trainState = segment.getDepartureStArrivalState();
        if (trainState != null) {
            final TrainState newState = segmentStates.getDepartureStArrivalStates().get(trainState.getKey());
            if (newState != null) {
                segment.setDepartureStArrivalState(newState);
            } else {
                resetStateFields(trainState);
            }
        }

        trainState = segment.getDepartureStDepartureState();
        if (trainState != null) {
            final TrainState newState = segmentStates
                    .getDepartureStDepartureStates().get(trainState.getKey());
            if (newState != null) {
                segment.setDepartureStDepartureState(newState);
            } else {
                resetStateFields(trainState);
            }
        }

        trainState = segment.getArrivalStArrivalState();
        if (trainState != null) {
            final TrainState newState = segmentStates
                    .getArrivalStArrivalStates().get(trainState.getKey());
            if (newState != null) {
                segment.setArrivalStArrivalState(newState);
            } else {
                resetStateFields(trainState);
            }
        }

        trainState = segment.getArrivalStDepartureState();
        if (trainState != null) {
            final TrainState newState = segmentStates
                    .getArrivalStDepartureStates().get(trainState.getKey());
            if (newState != null) {
                segment.setArrivalStDepartureState(newState);
            } else {
                resetStateFields(trainState);
            }
        }
    }

    /**
     * Returns whether earlier items are still hidden; nothing is loaded when allItems is empty.
     */
    public boolean loadSegments(boolean forward) {
        this.expandedAbove = forward;
        if (allItems.isEmpty()) {
            return false;
        }
        boolean hasEarly = false;
        if (forward) {
            // Shown data rows minus the spliced transfer rows gives how many allItems entries are
            // shown, and the rest are the hidden ones at the front: with 10 items and 6 rows, 2 of
            // them transfer rows, 6 items are inserted.
            int itemsToAddCount = getDataItemCount();
            TripSegment segment = getExpandedSegment();
            if (segment != null) {
                itemsToAddCount -= segment.getTransferSegmentsCount();
            }
            List<ITripItem> sublist = allItems.subList(0, allItems.size() - itemsToAddCount);
            shownCount += sublist.size();
            insertItems(sublist, getHeadersCount());
            return false;
        }

        int firstInfoIndex = findFirstActualIndex(allItems);
        if (firstInfoIndex == 0 || firstInfoIndex == allItems.size()) {
            // When the first upcoming item comes first, or none is upcoming, the whole list is
            // shown; calling the base setItems keeps allItems from being reset.
            super.setItems(allItems);
            shownCount = firstInfoIndex;
            return false;
        }
        // Up to three items before the first upcoming one stay visible: a first upcoming item at 5
        // shows the list from index 2 and reports earlier items, while one at 2 shows from index 0
        // and reports none.
        shownCount = firstInfoIndex >= 3 ? 3 : firstInfoIndex;
        super.setItems(allItems.subList(firstInfoIndex - shownCount, allItems.size()));
        hasEarly = firstInfoIndex - shownCount != 0;
        return hasEarly;
    }

    public String getTripDate() {
        return date;
    }

    @Override
    public void clearItems() {
        // Clearing the copy too makes a later loadSegments return false until setItems runs again.
        allItems.clear();
        super.clearItems();
    }

    public int getShownCount() {
        return shownCount;
    }

    public boolean isExpandedAbove() {
        return expandedAbove;
    }

    public void setTripDate(String date) {
        this.date = date;
    }

    /**
     * Updates only the items shown now, and a transfer updates its transfer segments rather than
     * itself; the method ends with a full redraw.
     */
    public void updateStates(@NonNull final SegmentStates segmentStates) {
        for (ITripItem item : getItems()) {
            if (!(item instanceof TripSegmentItem)) {
                continue;
            }
            final TripSegment segment = ((TripSegmentItem) item).getTripSegment();
            if (segment.isTransfer()) {
                for (TripSegment transferSegment : segment.getTransferSegments()) {
                    updateSegmentStates(transferSegment, segmentStates);
                }
            } else {
                updateSegmentStates(segment, segmentStates);
            }
        }
        notifyDataSetChanged();
    }

    public class TripOneDayHeaderViewHolder
        extends SearchFormHeaderViewHolder<ITripItem> {

        public TripOneDayHeaderViewHolder(Context context, final View itemView) {
            super(context, itemView);
        }

        /**
         * Segment rows are titled with their departure time, parsed and reformatted through
         * TimeUtil; other rows have no title.
         */
        @Override
        protected String getTitle(ITripItem item) {
            if (item instanceof TripSegmentItem) {
                return TimeUtil.formatZonedDateTime(TimeUtil.parseZonedDateTime(((TripSegmentItem) item).getTripSegment().getDeparture(), 5), 1);
            }
            return null;
        }
    }
}
