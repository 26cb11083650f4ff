/*
 * Loads the recent stations from the station DAO in the background, optionally leaving out one
 * station and meta stations, with both options read from a Bundle built by args(). The time the
 * query took is logged in milliseconds, and a SQLException is logged and yields null.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.logger.L;

public class RecentStationLoader extends BaseLoader<List<Station>> {

    private static final String EXTRA_EXCLUDED_STATION_ID = "extra_excluded_station_id";
    private static final String EXTRA_NO_META = "extra_no_meta";

    private String excludedStationId;
    private boolean noMeta;

    public RecentStationLoader(Context context, Bundle args) {
        super(context);
        // Null when args() was given no station to exclude, since the key is then never written.
        excludedStationId = args.getString(EXTRA_EXCLUDED_STATION_ID);
        // A missing key reads as false, so meta stations are kept unless the flag was set.
        noMeta = args.getBoolean(EXTRA_NO_META);
    }

    @Override
    public List<Station> loadInBackground() {
        long t = System.currentTimeMillis();
        List<Station> stations = null;
        try {
            stations = OrmDatabaseManager.getInstance().getHelper().getStationDao()
                    .queryRecentStations(excludedStationId, noMeta);
        } catch (SQLException e) {
            L.e(e);
            e.printStackTrace();
        }
        L.i("getRecentSuggestions ended in " + (System.currentTimeMillis() - t) + "ms");
        return stations;
    }

    @Override
    protected void onReleaseResources(List<Station> data) {}

    public static Bundle args(Station excludeStation, boolean noMeta) {
        Bundle args = new Bundle();
        // A null station is allowed here and simply leaves the exclusion key out.
        if (excludeStation != null) {
            args.putString(EXTRA_EXCLUDED_STATION_ID, excludeStation.getId());
        }
        args.putBoolean(EXTRA_NO_META, noMeta);
        return args;
    }
}
