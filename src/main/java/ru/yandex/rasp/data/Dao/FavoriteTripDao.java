/*
 * Finds a favorite's trip by first trying a row whose UTC day range contains the given instant,
 * then falling back to a row for the given date, and attaches the trip's segments when one is
 * found; it also reports whether the favorite has a trip with no date.
 */
package ru.yandex.rasp.data.Dao;

import android.text.TextUtils;

import androidx.room.Dao;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.FavoriteTrip;

@Dao
public abstract class FavoriteTripDao {

    abstract FavoriteTrip findByDateRange(String favoriteId, String utcDateTime);

    abstract FavoriteTrip findByDate(String favoriteId, String date);

    abstract int countAllDays(String favoriteId);

    /**
     * A null or empty argument skips its lookup, so if both are empty the result is null; segments
     * are loaded only for a trip that was found.
     */
    public FavoriteTrip findTrip(String favoriteId, String date, String utcDateTime) {
        FavoriteTrip trip = null;
        if (!TextUtils.isEmpty(utcDateTime)) {
            trip = findByDateRange(favoriteId, utcDateTime);
        }
        if (trip == null && !TextUtils.isEmpty(date)) {
            trip = findByDate(favoriteId, date);
        }
        if (trip != null) {
            trip.setSegments(DaoProvider.getInstance().getTripSegmentDao().getSegmentsByTrip(trip.getId()));
        }
        return trip;
    }

    /**
     * countAllDays returns the result of EXISTS, which is 0 or 1, so this is a yes-or-no test.
     */
    public boolean hasAllDaysTrip(String favoriteId) {
        return countAllDays(favoriteId) > 0;
    }
}
