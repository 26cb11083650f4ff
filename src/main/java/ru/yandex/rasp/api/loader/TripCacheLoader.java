/*
 * Reads a cached trip for departure and arrival station ids and a date from the local database,
 * returning a TripResponse, or null when nothing is stored or the query fails.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.model.TripResponse;
import ru.yandex.rasp.util.logger.L;

public class TripCacheLoader extends BaseLoader<TripResponse> {
    private String departureStationId;
    private String arrivalStationId;
    private String date;

    public TripCacheLoader(Context context, Bundle extra) {
        super(context);
        // Uses the id values from TripBundle, not the esr values that TripLoader sends to the API;
        // date is null when the Bundle had none.
        departureStationId = TripBundle.getDepartureId(extra);
        arrivalStationId = TripBundle.getArrivalId(extra);
        date = TripBundle.getDate(extra);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public TripResponse loadInBackground() {
        try {
            final Trip trip = OrmDatabaseManager.getInstance().getHelper().getTripDao()
                    .queryFromSearchForm(departureStationId, arrivalStationId, date);
            if (trip != null) {
                return new TripResponse(trip);
            }
        } catch (SQLException sqlex) {
            // SQL errors are only logged, so the caller sees the same null as for a cache miss.
            L.e(sqlex);
        }
        return null;
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onReleaseResources(TripResponse data) {

    }
}
