/*
 * Value for one recent route search with its two stations and a timestamp. Equality and hash use
 * only the two station ids joined by a dash. The same route searched at different times therefore
 * counts as one entry in hash-based collections.
 */
package ru.yandex.rasp.ui.main.search;

import ru.yandex.rasp.data.model.Station;

public class RecentSearchInfo {

    private Station departureStation;
    private Station arrivalStation;
    private long timestamp;

    public RecentSearchInfo(Station departureStation, Station arrivalStation, long timestamp) {
        this.departureStation = departureStation;
        this.arrivalStation = arrivalStation;
        this.timestamp = timestamp;
    }

    /**
     * Joins the departure and arrival ids with "-", so order matters: A-B and B-A are different
     * keys.
     */
    private String buildKey() {
        return departureStation.getId() + "-" + arrivalStation.getId();
    }

    public Station getArrivalStation() {
        return arrivalStation;
    }

    public Station getDepartureStation() {
        return departureStation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires exactly this class rather than a subclass. The timestamp is ignored.
        return obj.getClass() == RecentSearchInfo.class
                && buildKey().equals(((RecentSearchInfo) obj).buildKey());
    }

    @Override
    public int hashCode() {
        return buildKey().hashCode();
    }
}
