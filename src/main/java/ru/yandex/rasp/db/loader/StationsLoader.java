/*
 * Loads the stations for a list of ESR codes with a single queryStationByEsrs call and returns
 * null when that query throws.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.logger.L;

public class StationsLoader extends BaseLoader<List<Station>> {

    public static final String EXTRA_STATION_ESRS = "station_esrs";

    private ArrayList<String> esrs;

    public StationsLoader(Context context, Bundle args) {
        super(context);
        // Null when the Bundle was not built by args() or was given a null list.
        esrs = args.getStringArrayList(EXTRA_STATION_ESRS);
    }

    @Override
    public List<Station> loadInBackground() {
        List<Station> stations = null;
        try {
            stations = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryStationByEsrs(esrs);
        } catch (SQLException e) {
            e.printStackTrace();
            L.e(e);
        }
        return stations;
    }

    @Override
    protected void onReleaseResources(List<Station> data) {

    }

    /**
     * The list is written under the key the constructor reads.
     */
    public static Bundle args(ArrayList<String> esrs) {
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_STATION_ESRS, esrs);
        return args;
    }
}
