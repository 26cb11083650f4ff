/*
 * Loads one station by its ESR code in the background. args() strips every "s" and "c" character
 * from the code before storing it, and the loader passes the result to queryStationByEsr.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.logger.L;

public class StationLoader extends BaseLoader<Station> {

    public static final String EXTRA_STATION_ESR = "station_esr";

    private String esr;

    public StationLoader(Context context, Bundle args) {
        super(context);
        esr = args.getString(EXTRA_STATION_ESR);
    }

    @Override
    public Station loadInBackground() {
        Station station = null;
        try {
            station = OrmDatabaseManager.getInstance().getHelper().getStationDao().queryStationByEsr(esr);
        } catch (SQLException e) {
            e.printStackTrace();
            L.e(e);
        }
        // Null after a SQLException; otherwise whatever queryStationByEsr returned for the code.
        return station;
    }

    @Override
    protected void onReleaseResources(Station data) {}

    public static Bundle args(String esr) {
        // Every occurrence is removed, not only a prefix, e.g. "s123" becomes "123" and "c4s5"
        // becomes "45"; esr must be non-null because replaceAll is called on it.
        esr = esr
                .replaceAll("s", "")
                .replaceAll("c", "");
        Bundle args = new Bundle();
        args.putString(EXTRA_STATION_ESR, esr);
        return args;
    }
}
