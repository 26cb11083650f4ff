/*
 * Answers, in the background, whether a departure and arrival station pair is stored as a
 * favorite, by checking for a favorite id made of the two station ids joined with an underscore.
 * The DAO is fetched once in the constructor; if that fails it stays null, nothing is observed and
 * every load returns false. While the loader is started it observes the favorites DAO and reloads
 * on each change, and onReset removes that observer.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.FavoriteDao;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.logger.L;

/**
 * Checks if pair of stations is a favorite
 */

public class CheckFavoriteLoader extends BaseLoader<Boolean> implements Dao.DaoObserver {

    private static final String EXTRA_DEPARTURE_STATION_ID = "extra_departure_station_id";
    private static final String EXTRA_ARRIVAL_STATION_ID = "extra_arrival_station_id";

    private FavoriteDao dao;

    private String departureId;
    private String arrivalId;

    /**
     * Args must come from args(), which writes the two ids under the keys read here; a
     * SQLException while getting the DAO is only logged.
     */
    public CheckFavoriteLoader(Context context, Bundle args) {
        super(context);
        departureId = args.getString(EXTRA_DEPARTURE_STATION_ID);
        arrivalId = args.getString(EXTRA_ARRIVAL_STATION_ID);
        try {
            dao = OrmDatabaseManager.getInstance().getHelper().getFavoriteDao();
        } catch (SQLException e) {
            L.e(e);
        }
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (dao != null) {
            dao.registerObserver(this);
        }
    }

    @Override
    public Boolean loadInBackground() {
        if (dao != null) {
            try {
                // The id is built by joining the departure id, an underscore and the arrival id,
                // e.g. departure "A" and arrival "B" are looked up as "A_B".
                return dao.idExists(departureId + "_" + arrivalId);
            } catch (SQLException e) {
                L.e(e);
            }
        }
        // False covers both a missing pair and a failed query, so callers cannot tell the two
        // apart.
        return false;
    }

    @Override
    protected void onReleaseResources(Boolean data) {
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (dao != null) {
            dao.unregisterObserver(this);
        }
    }

    /**
     * Both stations must be non-null because getId() is called on each.
     */
    public static Bundle args(Station from, Station to) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEPARTURE_STATION_ID, from.getId());
        bundle.putString(EXTRA_ARRIVAL_STATION_ID, to.getId());
        return bundle;
    }

    @Override
    public void onChange() {
        // Any write to the favorites table marks the content changed, so the existence check runs
        // again.
        onContentChanged();
    }
}
