/*
 * Resolves a from/to pair of ESR codes into stations with two separate lookups. It returns a
 * two-element array ordered from then to only when both stations are found; a missing station or a
 * SQLException gives null.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.logger.L;

public class StationMultiLoader extends BaseLoader<Station[]> {

    public static final String EXTRA_STATION_STATION_IDS = "extra_station_ids";

    private String[] stationIds;

    public StationMultiLoader(Context context, Bundle args) {
        super(context);
        stationIds = args.getStringArray(EXTRA_STATION_STATION_IDS);
    }

    @Override
    public Station[] loadInBackground() {
        Station[] stations = null;
        try {
            // The array must hold at least two codes; index 0 is the departure and index 1 the
            // arrival, as args() writes them.
            Station from = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryStationByEsr(stationIds[0]);
            Station to = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryStationByEsr(stationIds[1]);
            // A partial match yields null rather than an array with one null entry.
            if (from != null && to != null) {
                stations = new Station[2];
                stations[0] = from;
                stations[1] = to;
            }
        } catch (SQLException e) {
            L.e(e);
        }
        return stations;
    }

    @Override
    protected void onReleaseResources(Station[] data) {}

    /**
     * The codes are stored exactly as given, without the character stripping done in
     * StationLoader.args.
     */
    public static Bundle args(String from, String to) {
        Bundle args = new Bundle();
        String[] esrs = new String[] {from, to};
        args.putStringArray(EXTRA_STATION_STATION_IDS, esrs);
        return args;
    }
}
