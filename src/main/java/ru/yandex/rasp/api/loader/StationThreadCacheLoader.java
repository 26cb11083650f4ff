/*
 * Reads cached station threads for a station and date from the local database and wraps them in a
 * StationResponse, returning null when nothing is found or the query fails. It uses the same
 * Bundle key strings as StationThreadLoader, so a Bundle from StationThreadLoader.args also fits
 * this loader.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.StationResponse;
import ru.yandex.rasp.model.StationThread;
import ru.yandex.rasp.model.StationThreads;
import ru.yandex.rasp.util.logger.L;

public class StationThreadCacheLoader extends BaseLoader<StationResponse> {

    private static final String EXTRA_STATION_ID = "extra_station_id";
    private static final String EXTRA_DATE = "extra_date";

    private String stationId;
    private String date;

    public StationThreadCacheLoader(Context context, Bundle extra) {
        super(context);
        stationId = extra.getString(EXTRA_STATION_ID);
        date = extra.getString(EXTRA_DATE);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public StationResponse loadInBackground() {
        try {
            List<StationThread> stationThread = OrmDatabaseManager.getInstance().getHelper().getStationThreadDao()
                    .queryFromSearchForm(stationId, date);
            // Null from the query means no cached data; a non-null list, even an empty one, yields
            // a response.
            if (stationThread != null) {
                StationThreads threads = new StationThreads();
                // stationId must be numeric; otherwise Long.valueOf throws NumberFormatException,
                // which the SQLException catch does not handle.
                threads.setStationId(Long.valueOf(stationId));
                threads.setThreads(stationThread);
                return new StationResponse(threads);
            }
        } catch (SQLException sqlex) {
            L.e(sqlex);
        }
        return null;
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onReleaseResources(StationResponse data) {

    }
}
