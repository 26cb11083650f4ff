package ru.yandex.rasp.interactors;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.filter.SearchFilter;
import ru.yandex.rasp.data.model.StationWithStationTypeData;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.model.trip.ITripEmbeddedItem;
import ru.yandex.rasp.model.trip.TripSegmentItem;

/**
 * One search result for the trip search screen: the stored trip, its items after the filter, the
 * departure stations of a meta departure and what the buy button shows. The empty instance stands
 * for "nothing stored yet".
 */
public class TripData {

    @Nullable
    private final Trip trip;
    @Nullable
    private final List<StationWithStationTypeData> nearbyStations;
    @Nullable
    private final Boolean onlyTransfers;
    @Nullable
    private final String aeroexpressUid;
    @NonNull
    private final List<TripSegmentItem> tripItems;
    @Nullable
    private final List preloadedTeasers;
    @Nullable
    private final SearchFilter searchFilter;
    @Nullable
    private ITripEmbeddedItem embeddedItem;

    public TripData() {
        this(null, null, false, null, Collections.emptyList(), null, new SearchFilter(), null);
    }

    public TripData(@Nullable Trip trip,
                    @Nullable List<StationWithStationTypeData> nearbyStations,
                    @Nullable Boolean onlyTransfers,
                    @Nullable String aeroexpressUid,
                    @Nullable List<TripSegmentItem> tripItems,
                    @Nullable List preloadedTeasers,
                    @Nullable SearchFilter searchFilter,
                    @Nullable ITripEmbeddedItem embeddedItem) {
        this.trip = trip;
        this.nearbyStations = nearbyStations;
        this.onlyTransfers = onlyTransfers;
        this.aeroexpressUid = aeroexpressUid;
        this.tripItems = tripItems == null ? Collections.emptyList() : tripItems;
        this.preloadedTeasers = preloadedTeasers;
        this.searchFilter = searchFilter;
        this.embeddedItem = embeddedItem;
    }

    @Nullable
    public Trip getTrip() {
        return trip;
    }

    @Nullable
    public List<StationWithStationTypeData> getNearbyStations() {
        return nearbyStations;
    }

    @Nullable
    public Boolean getOnlyTransfers() {
        return onlyTransfers;
    }

    /**
     * The trip list carries the transfer warning sign, under which no ad is embedded.
     */
    @Nullable
    public Boolean hasBackSign() {
        return onlyTransfers;
    }

    @Nullable
    public String getAeroexpressUid() {
        return aeroexpressUid;
    }

    @NonNull
    public List<TripSegmentItem> getTripItems() {
        return tripItems;
    }

    @Nullable
    public List getPreloadedTeasers() {
        return preloadedTeasers;
    }

    @Nullable
    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    @Nullable
    public ITripEmbeddedItem getEmbeddedItem() {
        return embeddedItem;
    }

    public void setEmbeddedItem(@Nullable ITripEmbeddedItem embeddedItem) {
        this.embeddedItem = embeddedItem;
    }

    /**
     * Tickets can be bought for a stored, non-empty trip that sells an aeroexpress or has selling
     * tariffs.
     */
    public boolean isBuyButtonVisible() {
        return trip != null && !trip.isEmpty()
                && (aeroexpressUid != null || !trip.getSellingTariffs().isEmpty());
    }

    /**
     * The small button is used when only the aeroexpress is sold.
     */
    public boolean isSmallBuyButton() {
        return isBuyButtonVisible() && trip.getSellingTariffs().isEmpty();
    }

    /**
     * Null when the button is not shown.
     */
    @Nullable
    public String getBuyButtonText(@NonNull Context context) {
        if (!isBuyButtonVisible()) {
            return null;
        }
        return isSmallBuyButton()
                ? context.getString(R.string.buy_tickets_small_text)
                : context.getString(R.string.buy_tickets_text_format, trip.getDate());
    }
}
