/*
 * Updates or deletes the trip data tied to favorites on an IntentService worker, going through
 * TripDao. startUpdate and startRemove put an action code and payload into an Intent, and
 * onHandleIntent dispatches on that code. SQLExceptions from the DAO are logged instead of being
 * thrown. Unlike FavoriteDataService, update hands the whole trip to TripDao.updateFavorite rather
 * than inserting rows directly.
 */
package ru.yandex.rasp.db.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import java.sql.SQLException;
import java.util.Arrays;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.TripDao;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.util.logger.L;

public class TripDataService extends IntentService {

    private static final String EXTRA_ACTION            = "extra_action";
    private static final String EXTRA_TRIP_IDS          = "extra_trip_ids";
    private static final String EXTRA_TRIP              = "extra_trip";
    /**
     * Code 0 is also what getIntExtra returns when no action was put, so a missing action falls
     * into the unknown branch.
     */
    private static final int    ACTION_UNKNOWN          = 0;
    private static final int    ACTION_UPDATE_DATA      = 1;
    private static final int    ACTION_REMOVE_DATA      = 2;

    public static void startUpdate(@NonNull Context context, @NonNull Trip trip) {
        Intent i = new Intent(context, TripDataService.class);
        i.putExtra(EXTRA_ACTION, ACTION_UPDATE_DATA);
        i.putExtra(EXTRA_TRIP, trip);
        context.startService(i);
    }

    /**
     * The array holds favorite ids, sent under the trip-ids key, which removeData passes to
     * deleteByFavorite.
     */
    public static void startRemove(@NonNull Context context, @NonNull String[] favorites) {
        Intent i = new Intent(context, TripDataService.class);
        i.putExtra(EXTRA_ACTION, ACTION_REMOVE_DATA);
        i.putExtra(EXTRA_TRIP_IDS, favorites);
        context.startService(i);
    }

    public TripDataService() {
        super("trip_data_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            TripDao dao = OrmDatabaseManager.getInstance().getHelper().getTripDao();
            int action = intent.getIntExtra(EXTRA_ACTION, ACTION_UNKNOWN);
            switch (action) {
                case ACTION_UPDATE_DATA:
                    updateData(dao, intent);
                    break;
                case ACTION_REMOVE_DATA:
                    removeData(dao, intent);
                    break;
                case ACTION_UNKNOWN:
                default:
                    // Unknown or missing actions do no work and stop the service.
                    stopSelf();
                    break;
            }
        } catch (SQLException e) {
            L.e(e);
        }
    }

    private void updateData(TripDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        Trip newTrip = (Trip) intent.getSerializableExtra(EXTRA_TRIP);
        // The trip read back from the intent is handed whole to the DAO, which decides which rows
        // to write.
        dao.updateFavorite(newTrip);
        long endTime = System.currentTimeMillis();
        L.i("updateData ended in " + (endTime - startTime) + "ms");
    }

    private void removeData(TripDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        String[] favoriteIds = intent.getStringArrayExtra(EXTRA_TRIP_IDS);
        // The ids are logged after the delete so the log shows which favorites had their trips
        // removed.
        dao.deleteByFavorite(favoriteIds);
        long endTime = System.currentTimeMillis();
        L.i("removeData ended in " + (endTime - startTime) + "ms. ids: "
                + Arrays.toString(favoriteIds));
    }
}
