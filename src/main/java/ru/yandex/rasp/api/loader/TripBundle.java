/*
 * Packs a trip search into a Bundle and reads it back: departure and arrival ids and esr values, a
 * search type derived from the two stations, and optional date, tomorrowUpTo and daysAhead values.
 * The build overloads layer on each other, each adding its optional fields only when given, and
 * the getters supply defaults for absent keys.
 */
package ru.yandex.rasp.api.loader;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import ru.yandex.rasp.model.Station;

public class TripBundle {

    /**
     * The four search types; defineSearchType chooses among them and TripLoader switches on the
     * value to pick the API method.
     */
    public static final int SEARCH_TYPE_STATION_TO_STATION = 0;
    public static final int SEARCH_TYPE_STATION_TO_CITY = 1;
    public static final int SEARCH_TYPE_CITY_TO_STATION = 2;
    public static final int SEARCH_TYPE_CITY_TO_CITY = 3;

    private static final String TRIP_DEPARTURE_ID_EXTRA = "TRIP_DEPARTURE_ID_EXTRA";
    private static final String TRIP_DEPARTURE_ESR_EXTRA = "TRIP_DEPARTURE_ESR_EXTRA";
    private static final String TRIP_ARRIVAL_ID_EXTRA = "TRIP_ARRIVAL_ID_EXTRA";
    private static final String TRIP_ARRIVAL_ESR_EXTRA = "TRIP_ARRIVAL_ESR_EXTRA";
    private static final String TRIP_DATE_EXTRA = "TRIP_DATE_EXTRA";
    private static final String TRIP_TOMORROW_UP_TO_EXTRA = "TRIP_TOMORROW_UP_TO_EXTRA";
    private static final String TRIP_DAYS_AHEAD_EXTRA = "TRIP_DAYS_AHEAD_EXTRA";
    /**
     * Value getTomorrowUpTo returns when the Bundle holds no tomorrowUpTo.
     */
    private static final int BASE_TOMMOROW_UP_TO = 3;

    private static final String TRIP_SEARCH_TYPE = "TRIP_SEARCH_TYPE";

    public static Bundle build(Station from, Station to) {
        Bundle extra = new Bundle();
        extra.putString(TRIP_DEPARTURE_ID_EXTRA, from.getId());
        extra.putString(TRIP_ARRIVAL_ID_EXTRA, to.getId());
        extra.putString(TRIP_DEPARTURE_ESR_EXTRA, from.getEsr());
        extra.putString(TRIP_ARRIVAL_ESR_EXTRA, to.getEsr());
        extra.putInt(TRIP_SEARCH_TYPE, defineSearchType(from.isMeta(), to.isMeta()));
        return extra;
    }

    public static Bundle build(Station from, Station to, @Nullable String date) {
        Bundle extra = build(from, to);
        // Both null and empty dates are left out, so getDate then returns null.
        if (!TextUtils.isEmpty(date)) {
            extra.putString(TRIP_DATE_EXTRA, date);
        }
        return extra;
    }

    public static Bundle build(Station from, Station to, @Nullable String date, @Nullable Integer tomorrowUpTo,
                               @Nullable Integer daysAhead) {
        Bundle extra = build(from, to, date);
        if (tomorrowUpTo != null) {
            extra.putInt(TRIP_TOMORROW_UP_TO_EXTRA, tomorrowUpTo);
        }
        if (daysAhead != null) {
            extra.putInt(TRIP_DAYS_AHEAD_EXTRA, daysAhead);
        }
        return extra;
    }

    public static String getDepartureId(Bundle extra) {
        return extra.getString(TRIP_DEPARTURE_ID_EXTRA);
    }

    public static String getArrivalId(Bundle extra) {
        return extra.getString(TRIP_ARRIVAL_ID_EXTRA);
    }

    public static String getDepartureEsr(Bundle extra) {
        return extra.getString(TRIP_DEPARTURE_ESR_EXTRA);
    }

    public static String getArrivalEsr(Bundle extra) {
        return extra.getString(TRIP_ARRIVAL_ESR_EXTRA);
    }

    @Nullable
    public static String getDate(Bundle extra) {
        return extra.getString(TRIP_DATE_EXTRA);
    }

    @Nullable
    public static Integer getTomorrowUpTo(Bundle extra) {
        // Falls back to 3 when the key is absent, so this getter returns a number even for bundles
        // built without tomorrowUpTo.
        return extra.containsKey(TRIP_TOMORROW_UP_TO_EXTRA) ? extra.getInt(TRIP_TOMORROW_UP_TO_EXTRA) :
                BASE_TOMMOROW_UP_TO;
    }

    @Nullable
    public static Integer getDaysAhead(Bundle extra) {
        // Returns null when absent, so callers can tell a missing value from zero.
        return extra.containsKey(TRIP_DAYS_AHEAD_EXTRA) ? extra.getInt(TRIP_DAYS_AHEAD_EXTRA) : null;
    }

    public static int getSearchType(Bundle extra) {
        // A Bundle without this key yields 0, which is SEARCH_TYPE_STATION_TO_STATION.
        return extra.getInt(TRIP_SEARCH_TYPE);
    }

    /**
     * A true flag marks that side as a city; example: from true and to false give
     * SEARCH_TYPE_CITY_TO_STATION, which is 2.
     */
    public static int defineSearchType(boolean from, boolean to) {
        if (from) {
            return to ? SEARCH_TYPE_CITY_TO_CITY : SEARCH_TYPE_CITY_TO_STATION;
        } else {
            return to ? SEARCH_TYPE_STATION_TO_CITY : SEARCH_TYPE_STATION_TO_STATION;
        }
    }
}
