/*
 * Looks up a cached trip thread by uid in the local database and wraps it in a TripThreadResponse,
 * returning null when no row matches or the query throws SQLException.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;
import android.os.Bundle;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.TripThread;
import ru.yandex.rasp.model.TripThreadResponse;
import ru.yandex.rasp.util.logger.L;

public class TripThreadCacheLoader extends BaseLoader<TripThreadResponse> {
    /**
     * Callers must put the uid under this exact key string.
     */
    private static final String EXTRA_THREAD_UID = "extra_thread_uid";

    private String uid;

    public TripThreadCacheLoader(Context context, Bundle extra) throws SQLException {
        super(context);
        // A missing key leaves uid null, which is passed to queryByUID as is.
        uid = extra.getString(EXTRA_THREAD_UID);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public TripThreadResponse loadInBackground() {
        try {
            final TripThread trip = OrmDatabaseManager.getInstance().getHelper().getTripThreadDao()
                    .queryByUID(uid);
            if (trip != null) {
                return new TripThreadResponse(trip);
            }
        } catch (SQLException sqlex) {
            // The error is only logged, so a failed query looks the same to the caller as a
            // missing thread.
            L.e(sqlex);
        }
        return null;
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onReleaseResources(TripThreadResponse data) {

    }
}
