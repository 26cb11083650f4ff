/*
 * Writes and deletes the trip rows that belong to favorites, as requests queued on an
 * IntentService. Each static start method packs an action code and its payload into an Intent, and
 * onHandleIntent dispatches on that code. Update inserts a trip and its segments inside one
 * transaction. Remove deletes trips through TripDao by favorite id. Set-favorites-loaded forwards
 * the ids to FavoriteService with status 3.
 */
package ru.yandex.rasp.db.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import java.sql.SQLException;
import java.util.Arrays;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.TripDao;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.model.TripSegment;
import ru.yandex.rasp.util.logger.L;

public class FavoriteDataService extends IntentService {

    private static final String EXTRA_ACTION           = "extra_action";
    private static final String EXTRA_FAVORITE_ID      = "extra_favorite_id";
    private static final String EXTRA_FAVORITE_IDS     = "extra_favorite_ids";
    private static final String EXTRA_TRIP             = "extra_trip";
    /**
     * Code 0 is also what getIntExtra returns when no action was put, so a missing action falls
     * into the unknown branch.
     */
    private static final int    ACTION_UNKNOWN         = 0;
    private static final int    ACTION_UPDATE_DATA     = 1;
    private static final int    ACTION_REMOVE_DATA     = 2;
    private static final int    ACTION_SET_FAVORITES_LOADED = 3;

    public static void startUpdate(@NonNull Context context, @NonNull Trip trip) {
        Intent i = new Intent(context, FavoriteDataService.class);
        i.putExtra(EXTRA_ACTION, ACTION_UPDATE_DATA);
        // The trip is read back with getSerializableExtra, so it travels as a Serializable extra.
        i.putExtra(EXTRA_TRIP, trip);
        context.startService(i);
    }

    public static void startRemove(@NonNull Context context, @NonNull String[] favoriteIds) {
        Intent i = new Intent(context, FavoriteDataService.class);
        i.putExtra(EXTRA_ACTION, ACTION_REMOVE_DATA);
        i.putExtra(EXTRA_FAVORITE_IDS, favoriteIds);
        context.startService(i);
    }

    public static void startSetFavoritesLoaded(@NonNull Context context,
                                               @NonNull String[] favoriteIds) {
        Intent i = new Intent(context, FavoriteDataService.class);
        i.putExtra(EXTRA_ACTION, ACTION_SET_FAVORITES_LOADED);
        i.putExtra(EXTRA_FAVORITE_IDS, favoriteIds);
        context.startService(i);
    }

    public FavoriteDataService() {
        super("favorite_data_service");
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
                case ACTION_SET_FAVORITES_LOADED:
                    setFavoriteLoaded(intent);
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

    /**
     * Inserts the trip row first because its generated row id becomes the trip id of every
     * segment. If insertOrThrow fails, the exception is logged and the transaction is never marked
     * successful, so nothing is kept. A segment that fails in insert returns -1 instead of
     * throwing, so it does not abort the others.
     */
    private void updateData(TripDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        Trip newTrip = (Trip) intent.getSerializableExtra(EXTRA_TRIP);

        SQLiteDatabase db =
                OrmDatabaseManager.getInstance().getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            long id = db.insertOrThrow("trip", null, newTrip.getContentValues());
            for (TripSegment ts : newTrip.getSegments()) {
                ts.setTripId(id);
                db.insert("trip_segment", null, ts.getContentValues());
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            L.e(ex);
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached and rolls back
            // otherwise.
            db.endTransaction();
        }
        long endTime = System.currentTimeMillis();
        L.i("updateData ended in " + (endTime - startTime) + "ms");
    }

    private void removeData(TripDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        String[] favoriteIds = intent.getStringArrayExtra(EXTRA_FAVORITE_IDS);
        // Deletion is delegated to TripDao with the favorite ids taken from the intent.
        dao.deleteByFavorite(favoriteIds);
        long endTime = System.currentTimeMillis();
        L.i("removeData ended in " + (endTime - startTime) + "ms. ids: "
            + Arrays.toString(favoriteIds));
    }

    private void setFavoriteLoaded(Intent intent) {
        // Status 3 is the value that FavoriteService.addFromDisk keeps for favorites already in
        // the database when it re-imports them.
        FavoriteService.startUpdateStatus(this,
                intent.getStringArrayExtra(EXTRA_FAVORITE_IDS),
                3);
    }
}
