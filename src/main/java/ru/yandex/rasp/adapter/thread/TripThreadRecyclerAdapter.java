/*
 * Turns a station list into CollapsedItem rows, each naming a station index and a count: a count
 * of one is a station row, and a larger count is a group row standing for that many hidden
 * stations. setStations calls buildCollapsedItems, which picks the shown stations, puts each group
 * before its chain and stores where the departure and arrival rows landed; updateIndices then
 * finds those rows again by ESR code. toggleGroup adds or removes one group's rows and keeps its
 * state in expandedStates, which later rebuilds read. Every holder gets its row type from
 * rowTypeAt, which compares the row with those two indices.
 */
package ru.yandex.rasp.adapter.thread;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.thread.extensions.RtStationUtils;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.model.thread.RtStationWrapper;
import ru.yandex.rasp.model.thread.TripThreadWeatherInfo;
import ru.yandex.rasp.model.thread.TripThreadWeatherState;
import ru.yandex.rasp.ui.thread.view.DottedRouteView;
import ru.yandex.rasp.ui.thread.view.RtStationView;
import ru.yandex.rasp.util.TimeUtil;

/**
 * Shows the stations of a thread. Stations outside of the trip and stations without a stop
 * are collapsed into groups that can be expanded.
 *
 * <br>The stations list may contain stations of another thread, so the departure and arrival
 * stations define where the trip starts and ends.
 */

public class TripThreadRecyclerAdapter extends HeaderFooterRecyclerAdapter<TripThreadRecyclerAdapter.CollapsedItem> implements View.OnClickListener {
    // view types
    private final int combinedViewType = 2;
    /**
     * getItemViewType refines only the value 1 from the superclass into these types, and
     * onCreateViewHolder tells them apart, so they must not equal 1 or each other.
     */
    private final int collapsedViewType = 3;

    private OnStationClickListener onStationClickListener;
    /**
     * Keyed by the station index where a hidden chain starts, with true for an expanded group;
     * setStations does not clear it, so a chain starting at the same station index reopens
     * expanded after a reload.
     */
    private final SparseBooleanArray expandedStates;
    // esr code of the departure station
    private final String departureEsr;
    // esr code of the arrival station (may be null)
    private final String arrivalEsr;
    // list of all stations
    private List stations;
    // displays slightly modified data if true
    private final boolean useLocalTime;
    // place in list where departure station is located
    private int departureIndex;
    // place in list where arrival station is located
    private int arrivalIndex;

    /**
     * departureIndex and arrivalIndex hold station indices while buildCollapsedItems runs, and
     * positions in items (headers not counted) afterwards.
     */
    public TripThreadRecyclerAdapter(Context context, String departureEsr, String arrivalEsr,
                                     List stations, boolean useLocalTime) {
        super(context, new ArrayList(0));

        this.departureEsr = departureEsr;
        this.arrivalEsr = arrivalEsr;
        expandedStates = new SparseBooleanArray();
        this.useLocalTime = useLocalTime;
        // A null list becomes an empty one, because setStations reads its size.
        setStations(stations == null ? new ArrayList<>() : stations);
    }

	/*
     * Collapse mechanism
	 */

    private void toggleGroup(int clickedPosition) {
        // clickedPosition counts data rows only; each notify call below adds getHeadersCount() to
        // reach the adapter position.
        CollapsedItem toggledItem = (CollapsedItem) items.get(clickedPosition);

        if (!CollapsedItem.isExpanded(toggledItem)) {
            // expand
            toggledItem.setExpanded(true);
            // The group row itself is rebound, so its icon and text switch to the expanded form.
            notifyItemChanged(clickedPosition + getHeadersCount());

            int index = clickedPosition + 1;
            for (int i = 0; i < CollapsedItem.getCount(toggledItem); i++) {
                // Stations position through position+count-1 each get a single row right after the
                // group, in the same order that buildCollapsedItems uses for expanded chains.
                // Example: a group (4, 3) at data row 2 puts stations 4, 5 and 6 at data rows 3, 4
                // and 5.
                CollapsedItem expandedItem = new CollapsedItem(toggledItem.getPosition() + i, 1);
                items.add(index + i, expandedItem);
            }

            // The rows after the insertion have moved, so the departure and arrival positions are
            // found again before the range is announced.
            updateIndices();

            // notify insertion of the expanded stations
            notifyItemRangeInserted(index + getHeadersCount(), CollapsedItem.getCount(toggledItem));
        } else {
            // collapse
            toggledItem.setExpanded(false);
            notifyItemChanged(clickedPosition + getHeadersCount());

            int index = clickedPosition + 1;
            for (int i = 0; i < CollapsedItem.getCount(toggledItem); i++) {
                // Removing at the same index each time deletes the rows that follow the group,
                // which relies on an expanded group being followed directly by its own count
                // stations.
                items.remove(index);
            }

            updateIndices();

            // notify removal of the collapsed stations
            notifyItemRangeRemoved(index + getHeadersCount(), CollapsedItem.getCount(toggledItem));
        }
        // The state is stored under the group's first station index, the key that
        // buildCollapsedItems looks up when it rebuilds.
        expandedStates.put(CollapsedItem.getStartPosition(toggledItem), CollapsedItem.isExpanded(toggledItem));
    }

    private List buildCollapsedItems(List stations) {
        List collapsedItems = new LinkedList();

        // For null or empty input no index changes, so the defaults set by setStations remain.
        if (stations == null || stations.size() == 0) {
            // nothing to build
            return collapsedItems;
        }

        // station index where the current hidden chain starts
        int currentStartIndex = -1;
        // place in the built list where the current hidden chain goes
        int currentLastIndex = -1;
        // Number of stations in the current chain; its group row is inserted only when the chain
        // ends.
        int countToCollapse = 0;
        boolean isExpanded = false;

        // If no station matches, departureIndex keeps the value it had before the call.
        for (int i = 0; i < stations.size(); i++) {
            if (RtStationUtils.matchesEsrCode(((RtStationWrapper) stations.get(i)).getRtStation(), departureEsr)) {
                departureIndex = i;
                break;
            }
        }
        // the arrival is searched from the departure on
        for (int i = departureIndex; i < stations.size(); i++) {
            // Without a match, arrivalIndex keeps its earlier value, which setStations sets to the
            // last station index.
            if (RtStationUtils.matchesEsrCode(((RtStationWrapper) stations.get(i)).getRtStation(), arrivalEsr)) {
                arrivalIndex = i;
                break;
            }
        }
        // Equal indices, as with a one-station list, show every station as its own row and hide
        // nothing.
        if (arrivalIndex == departureIndex) {
            for (int i = 0; i < stations.size(); i++) {
                collapsedItems.add(new CollapsedItem(i, 1));
            }
        } else {
            // places in the built list; the fields keep the station indices for rowTypeAt() until the end
            int departurePosition = departureIndex;
            int arrivalPosition = arrivalIndex;

            // always add first station
            collapsedItems.add(new CollapsedItem(0, 1));

            // The first and last stations are added outside this loop, so only inner stations can
            // be hidden.
            for (int i = 1; i < stations.size() - 1; i++) {
                RtStation rtStation = ((RtStationWrapper) stations.get(i)).getRtStation();

                // A station is shown when the train stops there and it lies within the trip by
                // station index; every other station joins the current hidden chain.
                if (!rtStation.noStop() && rowTypeAt(i) != 0) {
                    if (countToCollapse > 0) {
                        CollapsedItem collapsedItem = new CollapsedItem(currentStartIndex, countToCollapse);
                        collapsedItem.setExpanded(isExpanded);
                        // The group goes in at the place recorded when its chain began, ahead of
                        // any rows already added for an expanded chain. Example: stations 0 to 6,
                        // departure 1, arrival 5, no stop at 2 and 3: the rows are 0 and 1, then
                        // at station 4 the group (2, 2) is inserted at place 2, giving 0, 1,
                        // group, 4, 5, 6 with departure place 1 and arrival place 4.
                        collapsedItems.add(currentLastIndex, collapsedItem);
                    }

                    // The size before adding is the place this station's row will take.
                    if (TextUtils.equals(departureEsr, rtStation.getEsr())) {
                        // place where the actual itinerary of our thread starts
                        departurePosition = collapsedItems.size();
                    }
                    if (TextUtils.equals(arrivalEsr, rtStation.getEsr())) {
                        // ditto but the end
                        arrivalPosition = collapsedItems.size();
                    }
                    collapsedItems.add(new CollapsedItem(i, 1));

                    countToCollapse = 0;
                    currentStartIndex = -1;
                    currentLastIndex = -1;
                    isExpanded = false;
                } else {
                    // it's the first station in the hidden stations chain
                    if (currentStartIndex == -1) {
                        // initialize counters
                        currentLastIndex = collapsedItems.size();
                        // A chain that was expanded before is rebuilt with its stations shown,
                        // because expandedStates is keyed by this start index.
                        isExpanded = expandedStates.get(i);
                        currentStartIndex = i;
                    }

                    // An expanded chain adds its stations right away; the group row is slotted in
                    // before them when the chain ends.
                    if (isExpanded) {
                        collapsedItems.add(new CollapsedItem(i, 1));
                    }
                    // increment chain size
                    countToCollapse++;
                }
            }

            // A chain that runs up to the next-to-last station has no shown station after it, so
            // its group is inserted here.
            if (countToCollapse > 0) {
                CollapsedItem collapsedItem = new CollapsedItem(currentStartIndex, countToCollapse);
                collapsedItem.setExpanded(isExpanded);
                collapsedItems.add(currentLastIndex, collapsedItem);
            }

            // always add last station
            collapsedItems.add(new CollapsedItem(stations.size() - 1, 1));

            // The last station is added outside the loop, so its place is set here when it is the
            // arrival.
            if (TextUtils.equals(arrivalEsr, ((RtStationWrapper) stations.get(stations.size() - 1)).getRtStation().getEsr())) {
                arrivalPosition = collapsedItems.size() - 1;
            }
            if (arrivalEsr == null) {
                // without an arrival station the last one is the arrival
                arrivalPosition = collapsedItems.size() - 1;
            }
            // From here on both fields hold places in the built list, and updateIndices checks
            // them again.
            departureIndex = departurePosition;
            arrivalIndex = arrivalPosition;
        }

        return collapsedItems;
    }

    /**
     * Maps each row to its station through getPosition(), takes the first row matching the
     * departure code, then the first match for the arrival from there on; without a match an index
     * keeps its value. A group row maps to its first hidden station.
     */
    private void updateIndices() {
        if (arrivalEsr == null) {
            arrivalIndex = items.size() - 1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (RtStationUtils.matchesEsrCode(((RtStationWrapper) stations.get(((CollapsedItem) items.get(i)).getPosition())).getRtStation(), departureEsr)) {
                departureIndex = i;
                break;
            }
        }
        for (int i = departureIndex; i < items.size(); i++) {
            if (RtStationUtils.matchesEsrCode(((RtStationWrapper) stations.get(((CollapsedItem) items.get(i)).getPosition())).getRtStation(), arrivalEsr)) {
                arrivalIndex = i;
                break;
            }
        }
    }

	/*
     * Stations in rows info and traits manipulation
	 */

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_rtstation;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == combinedViewType) {
            return new CombinedViewHolder(getLayoutInflater().inflate(R.layout.list_item_rtstation_combined, parent, false));
        } else if (viewType == collapsedViewType) {
            return new CollapsedStationViewHolder(getLayoutInflater().inflate(R.layout.list_item_station_collapsed, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        if (viewType == 1) {
            // The position includes headers, so getHeadersCount() is subtracted to reach the item;
            // a count other than one means a group row, and otherwise the station's combined flag
            // chooses the combined layout.
            if (CollapsedItem.getCount((CollapsedItem) getItem(position - getHeadersCount())) != 1) {
                viewType = collapsedViewType;
            } else if (((RtStationWrapper) stations.get(CollapsedItem.getStartPosition((CollapsedItem) getItem(position - getHeadersCount())))).getRtStation().isCombined()) {
                viewType = combinedViewType;
            }
        }

        return viewType;
    }

    /**
     * If the stored position is past the data rows, positions are recomputed first; then the
     * arrival time is put on minDate's day through combineDateTime, giving null for an empty or
     * unparsable time.
     */
    public Date getArrivalDate(Date minDate) {
        if (arrivalIndex >= getDataItemCount()) {
            updateIndices();
        }
        return combineDateTime(minDate, getStation(arrivalIndex).getArrivalLocal());
    }

    /**
     * Reads the stored position as it is, without the bounds check that the date getters perform.
     */
    public String getArrivalTimeString() {
        return getStation(arrivalIndex).getArrivalLocal();
    }

    public Date getDepartureDate(Date minDate) {
        if (departureIndex >= getDataItemCount()) {
            updateIndices();
        }

        return combineDateTime(minDate, getStation(departureIndex).getDepartureLocal());
    }

    public String getDepartureTimeString() {
        return getStation(departureIndex).getDepartureLocal();
    }

    /**
     * index is a data row position; a group row yields its first hidden station.
     */
    public RtStation getStation(int index) {
        return ((RtStationWrapper) stations.get(((CollapsedItem) getItem(index)).getPosition())).getRtStation();
    }

    /**
     * @return combined date and time, or null if hhmm is empty or can't be parsed
     */
    public Date combineDateTime(Date date, String hhmm) {
        // Only the hour and minute change; seconds and milliseconds stay as in date, in the
        // default time zone. Example: "07:45" on a date at 13:20:30 gives that day at 07:45:30.
        if (!TextUtils.isEmpty(hhmm)) {
            // Any other length is handed to TimeUtil.parseDate and its result is returned
            // directly, so date is not used in that case.
            if (hhmm.length() != 5) { // not "hh:mm"
                return TimeUtil.parseDate(hhmm, 5);
            }

            Date hhMmTime = TimeUtil.Locale.parseDate(hhmm, "HH:mm");
            if (hhMmTime != null) {
                // the day is taken from "date" and the hours and minutes from "hhMmTime"
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                Calendar time = Calendar.getInstance();
                time.setTime(hhMmTime);

                calendar.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                return calendar.getTime();
            }
        }

        return null;
    }

    /**
     * The bounds check here uses getItemCount() rather than the data row count; the departure and
     * arrival titles are then formatted into the reminder name string.
     */
    public String getReminderName() {
        if (departureIndex >= getItemCount() || arrivalIndex >= getItemCount()) {
            updateIndices();
        }

        RtStation departure = getStation(departureIndex);
        RtStation arrival = getStation(arrivalIndex);
        return getContext().getString(R.string.trip_thread_reminder_name_format, departure.getTitle(), arrival.getTitle());
    }

    /**
     * Every station with this code gets a weather info in the HIDE state, and a full redraw is
     * requested for each match; esrCode must not be null, since equals is called on it.
     */
    public void hideWeather(String esrCode) {
        for (int i = 0; i < this.stations.size(); i++) {
            if (esrCode.equals(((RtStationWrapper) stations.get(i)).getRtStation().getEsr())) {
                ((RtStationWrapper) stations.get(i)).setWeatherInfo(new TripThreadWeatherInfo(esrCode, TripThreadWeatherState.HIDE, null));
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BindableViewHolder createViewHolder(View view, int viewType) {
        return new TripThreadViewHolder(view);
    }

    /**
     * The views registered here get their RtStation tag in the same bind step.
     */
    @Override
    public void onClick(View v) {
        if (onStationClickListener != null) {
            RtStation rtStation = (RtStation) v.getTag();
            onStationClickListener.onStationClick(rtStation);
        }
    }

    /**
     * stations must not be null; with an empty list arrivalIndex ends at -1 and no rows are added.
     */
    public void setStations(List stations) {
        this.stations = stations;
        departureIndex = 0; //default values
        arrivalIndex = stations.size() - 1; //default values

        clearItems();

        List collapsedItems = buildCollapsedItems(stations);
        if (collapsedItems.size() > 0) {
            addAll(collapsedItems);
        }
        // Both positions are found again by ESR code in the final rows.
        updateIndices();
    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.onStationClickListener = listener;
    }

    /**
     * Update weather information for all stations with a particular ESR code
     *
     * @param weather current TripThreadWeatherInfo
     */
    public void updateWeather(TripThreadWeatherInfo weather) {
        // As in hideWeather, each matching station is updated and the adapter is redrawn once per
        // match; weather and its ESR code must not be null.
        for (int i = 0; i < this.stations.size(); i++) {
            RtStation rtStation = ((RtStationWrapper) stations.get(i)).getRtStation();
            if (weather.getEsrCode().equals(rtStation.getEsr())) {
                ((RtStationWrapper) stations.get(i)).setWeatherInfo(weather);
                notifyDataSetChanged();
            }
        }
    }

    public interface OnStationClickListener {
        void onStationClick(RtStation rtStation);
    }

    private class TripThreadViewHolder extends BindableViewHolder<CollapsedItem> {

        public TripThreadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CollapsedItem inputItem) {
            RtStationView view = (RtStationView) itemView;

            int adapterPos = getAdapterPosition();
            RtStationWrapper rtStationWrapper = (RtStationWrapper) stations.get(inputItem.getPosition());
            // The row type comes from the data position, so it lines up with the departure and
            // arrival positions.
            int rowType = rowTypeAt(adapterPos - getHeadersCount());
            // True for the last data row, the one just before any footers.
            boolean isLast = adapterPos == getItemCount() - getFooterCount() - 1;
            // Marks the row whose station code equals the arrival code; TextUtils.equals also
            // handles a null arrival code.
            boolean bindDestination = TextUtils.equals(arrivalEsr, rtStationWrapper.getRtStation().getEsr());
            view.bind(rtStationWrapper, rowType, isLast, bindDestination, useLocalTime);
            view.setTag(rtStationWrapper.getRtStation());
            view.setOnClickListener(TripThreadRecyclerAdapter.this);
        }
    }

    private class CombinedViewHolder extends BindableViewHolder<CollapsedItem> {
        private RtStationView startView;
        private TextView waitingTimeView;
        private RtStationView endView;

        public CombinedViewHolder(View itemView) {
            super(itemView);

            startView = (RtStationView) itemView.findViewById(R.id.combined_station_start);
            waitingTimeView = (TextView) itemView.findViewById(R.id.combined_waiting_time);
            endView = (RtStationView) itemView.findViewById(R.id.combined_station_end);
        }

        @Override
        public void bind(CollapsedItem inputItem) {
            // A combined row has a count of one, so the start position and getPosition() name the
            // same station for both halves.
            final RtStationWrapper wrapper = (RtStationWrapper) stations.get(CollapsedItem.getStartPosition(inputItem));
            final RtStation rtStation = ((RtStationWrapper) stations.get(CollapsedItem.getStartPosition(inputItem))).getRtStation();

            // The value stays -1 when either time fails to parse, and any value of zero or less
            // clears the waiting text.
            long waitingMinutes = -1;
            if (useLocalTime) {
                Date departureTime = TimeUtil.Locale.parseDate(((RtStationWrapper) stations.get(inputItem.getPosition())).getRtStation().getDepartureLocal(),
                        "HH:mm");
                Date arrivalTime = TimeUtil.Locale.parseDate(((RtStationWrapper) stations.get(inputItem.getPosition())).getRtStation().getArrivalLocal(),
                        "HH:mm");

                if (departureTime != null && arrivalTime != null) {
                    // Example: arrival "10:05" and departure "10:12" give 420000 ms, that is 7
                    // minutes; HH:mm times across midnight give a negative value and therefore no
                    // text.
                    waitingMinutes = TimeUnit.MILLISECONDS.toMinutes(departureTime.getTime() - arrivalTime.getTime());
                }
            } else {
                ZonedDateTime departureTime = TimeUtil.parseZonedDateTime(rtStation.getDepartureLocal(), 5);
                ZonedDateTime arrivalTime = TimeUtil.parseZonedDateTime(rtStation.getArrivalLocal(), 5);

                if (departureTime != null && arrivalTime != null) {
                    waitingMinutes = ChronoUnit.MINUTES.between(arrivalTime, departureTime);
                }
            }

            if (waitingMinutes > 0) {
                final String plural_str = getContext().getResources().getQuantityString(R.plurals.combined_plurals, (int) waitingMinutes);
                waitingTimeView.setText(String.format(plural_str, waitingMinutes));
            } else {
                waitingTimeView.setText(null);
            }

            int adapterPos = getAdapterPosition();
            int rowType = rowTypeAt(adapterPos - getHeadersCount());
            // Both halves show the same station and differ only in the two leading flags; a click
            // on either half reports that station.
            startView.bindStation(false, true, wrapper, rowType, false, false, useLocalTime);
            endView.bindStation(true, false, wrapper, rowType, false, false, useLocalTime);
            startView.setTag(rtStation);
            startView.setOnClickListener(TripThreadRecyclerAdapter.this);
            endView.setTag(rtStation);
            endView.setOnClickListener(TripThreadRecyclerAdapter.this);
        }
    }

    /*
     * View holders
     */

    private class CollapsedStationViewHolder extends BindableViewHolder<CollapsedItem> {
        private TextView titleView;
        private DottedRouteView routeView;

        public CollapsedStationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.collapsed_station_item_title);
            routeView = (DottedRouteView) itemView.findViewById(R.id.collapsed_station_item_dotted_view);
        }

        /**
         * getAdapterPosition() is -1 while the row is not placed, which becomes negative here and
         * is ignored, as is a position beyond the rows.
         */
        private void onItemClick(final View view) {
            int clickedPosition = getAdapterPosition() - getHeadersCount();

            if (items == null || clickedPosition < 0 || clickedPosition >= items.size()) {
                return;
            }

            TripThreadRecyclerAdapter.this.toggleGroup(clickedPosition);
        }

        @Override
        public void bind(CollapsedItem inputItem) {
            routeView.setUpLine(!CollapsedItem.isExpanded(inputItem), rowTypeAt(getAdapterPosition() - getHeadersCount()) > 0);

            int iconRes = !CollapsedItem.isExpanded(inputItem) ? R.drawable.ic_collapse : R.drawable.ic_expand;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(itemView.getContext(), iconRes), null);

            // The count chooses the plural form and is also the number shown; collapsed and
            // expanded groups use different plural sets.
            final String pluralStr = getContext().getResources().getQuantityString(
                    !CollapsedItem.isExpanded(inputItem) ? R.plurals.collapsed_station_plurals : R.plurals.expanded_station_plurals,
                    CollapsedItem.getCount(inputItem),
                    CollapsedItem.getCount(inputItem));

            titleView.setText(pluralStr);
            // The listener is set again on every bind and reads the position at click time, so a
            // reused row toggles the group it now shows.
            itemView.setOnClickListener(view -> onItemClick(view));

        }
    }

    // 1 - departure, 2 - between departure and arrival, 3 - arrival, 0 - outside of the trip
    private int rowTypeAt(int position) {
        // Compares against departureIndex and arrivalIndex, which are station indices during
        // building and row positions afterwards. Example: with departure 1 and arrival 4, rows 2
        // and 3 get type 2 and row 5 gets 0; if both indices are equal, that row gets type 1.
        int rowType = 0;

        if (position == departureIndex) {
            rowType = 1;
        } else if (position > departureIndex && position < arrivalIndex) {
            rowType = 2;
        } else if (position == arrivalIndex) {
            rowType = 3;
        }

        return rowType;
    }

    /**
     * One row: position is the first station index and count is how many stations the row stands
     * for; only a count of one is drawn as a station.
     */
    public class CollapsedItem {

        private int position;
        private int count;
        /**
         * Read only for group rows, through toggleGroup and the group holder.
         */
        private boolean expanded = false;

        public CollapsedItem(int position, int count) {
            this.position = position;
            this.count = count;
        }

        static int getCount(CollapsedItem item) {
            return item.count;
        }

        static boolean isExpanded(CollapsedItem item) {
            return item.expanded;
        }

        static int getStartPosition(CollapsedItem item) {
            return item.position;
        }

        public int getPosition() {
            return position;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
