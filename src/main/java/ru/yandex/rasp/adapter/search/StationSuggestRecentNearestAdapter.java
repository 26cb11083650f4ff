/*
 * Feeds a station suggestion list whose items start with recently used stations and end with up to
 * three stations nearest the current location. updateRecentStations rebuilds the recent head and
 * keeps the old nearest tail, minus any duplicates. setStations and onLocationChanged supply the
 * full station list and, once a location is known, sort it by distance and rebuild the tail.
 * recentCount marks where the head ends, and the row holder uses it to pick an icon, so every
 * change to the items must keep it in step.
 */
package ru.yandex.rasp.adapter.search;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.NameDistanceRecyclerAdapter;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.util.logger.L;

public class StationSuggestRecentNearestAdapter extends NameDistanceRecyclerAdapter<Station> {

    /**
     * Holds the full candidate list for the nearest tail. It stays null until setStations runs,
     * which onLocationChanged checks. It is sorted in place, so the list the caller passed in is
     * reordered too.
     */
    @NonNull
    private List<Station> stations;
    /**
     * The number of leading items that are recent stations; rows at positions below it get the
     * recent icon.
     */
    private int recentCount;

    private static final int NEAREST_STATIONS_COUNT = 3;

    public StationSuggestRecentNearestAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Example: recentCount 2, items [R1, R2, N1, N2, N3] and stations sorted by distance [R2, X,
     * Y, Z, R1]; the tail is removed and X, Y and Z are inserted at position 2.
     */
    private void sortAndTrimRecent() {
        Comparator<Station> comparator = (lhs, rhs) -> compareByDistance(lhs, rhs);
        try {
            Collections.sort(stations, comparator);

            // drop the nearest stations shown after the recent ones
            int itemCount = getItemCount();
            // Items are removed from the end down to recentCount, so the recent head keeps its
            // positions.
            while (itemCount > recentCount) {
                getItems().remove(--itemCount);
            }

            List<Station> nearestStations = new ArrayList<>(NEAREST_STATIONS_COUNT);
            int count = 0;
            for (Station station : stations) {
                // Stations already in the list are skipped, so the tail never repeats a recent
                // one, and collection stops after three new stations.
                if (!getItems().contains(station)) {
                    nearestStations.add(station);
                    count++;
                } else {
                    continue;
                }
                if (count == NEAREST_STATIONS_COUNT) break;
            }

            // The tail is inserted only when the full list holds more than three stations;
            // otherwise the old tail stays removed and only the recent items remain.
            if (stations.size() > NEAREST_STATIONS_COUNT) {
                insertItems(nearestStations, recentCount);
            }
        } catch (IllegalArgumentException e) {
            L.error(e);
        }
    }

    @Nullable
    private String getSubtitle(@NonNull Station station) {
        if (station.isUkrainian()) {
            return station.getCity();
        }

        if (!station.isMeta() && !TextUtils.isEmpty(station.getCity())
                && !station.getTitle().equals(station.getCity())) {
            return station.getCity();
        } else {
            return station.getRegion();
        }
    }

    private int compareByDistance(Station lhs, Station rhs) {
        return Float.compare(getDistance(lhs), getDistance(rhs));
    }

    @Override
    public void onLocationChanged(@Nullable Location location) {
        setLocation(location);
        if (stations != null && hasLocation()) {
            sortAndTrimRecent();
            notifyDataSetChanged();
        }
    }

    @Override
    protected String getItemName(@NonNull Station station) {
        return station.getTitle();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_station_suggest;
    }

    @NonNull
    @Override
    protected BindableViewHolder<Station> createViewHolder(@NonNull View view, int viewType) {
        return new StationSuggestRecentNearestViewHolder(view);
    }

    public int getRecentCount() {
        return recentCount;
    }

    /**
     * Without a location the list is only stored; the tail is built on the first location update.
     */
    public void setStations(List<Station> stations) {
        this.stations = stations;
        if (hasLocation()) {
            sortAndTrimRecent();
        }
    }

    /**
     * Example: items [R1, N1, N2] with recentCount 1 and new recent stations [N1, R3] give items
     * [N1, R3, N2] and recentCount 2. A null list changes nothing.
     */
    public void updateRecentStations(List<Station> stations) {
        if (stations == null) {
            return;
        }

        List<Station> nearestList = new ArrayList<>();
        if (getItemCount() > 0) {
            // The tail is copied before clear, because clear empties the items and resets
            // recentCount to zero.
            nearestList.addAll(getItems().subList(recentCount, getItemCount()));
            clear();
        }

        if (!nearestList.isEmpty()) {
            for (Station station : stations) {
                nearestList.remove(station);
            }
        }

        recentCount = stations.size();

        addItems(stations);
        addItems(nearestList);
    }

    @Override
    public void clear() {
        // The boundary is reset together with the items, so no position in an emptied list is
        // treated as recent.
        recentCount = 0;
        super.clear();
    }

    protected class StationSuggestRecentNearestViewHolder
            extends NameDistanceRecyclerAdapter<Station>.NameDistanceViewHolder {

        @BindView(2131362529)
        ImageView icon;
        @BindView(2131363151)
        TextView regionTextView;

        public StationSuggestRecentNearestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Station item) {
            super.bind(item);

            // The layout position is compared with the current recentCount, so the icon follows
            // the split that holds when the row is bound.
            boolean isRecent = getLayoutPosition() < recentCount;
            int iconRes = isRecent ? R.drawable.ic_recent : R.drawable.ic_nearest;
            icon.setImageResource(iconRes);

            String subtitle = getSubtitle(item);
            if (!TextUtils.isEmpty(subtitle)) {
                regionTextView.setText(subtitle);
                regionTextView.setVisibility(View.VISIBLE);
            } else {
                regionTextView.setVisibility(View.GONE);
            }
        }
    }
}
