/*
 * Runs every change to favorite routes on the IntentService worker: add, bulk import, mark as
 * deleted, restore, delete marked, status update and station swap. Each static start method builds
 * an Intent with an action code, and onHandleIntent dispatches on it with a single FavoriteDao.
 * Most actions tell home-screen widgets to refresh through WidgetHelper. Deletion takes two steps:
 * markAsDeleted flags a favorite and broadcasts BROADCAST_EVENT_REMOVE, then restoreMarked undoes
 * the flags or remove deletes the flagged rows and asks FavoriteDataService to drop their trip
 * data.
 */
package ru.yandex.rasp.db.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.FavoriteDao;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.widget.WidgetHelper;

public class FavoriteService extends IntentService {

    /**
     * Local broadcast action sent synchronously after a favorite is marked deleted.
     */
    public static final String BROADCAST_EVENT_REMOVE = "event_remove";

    private static final String EXTRA_ACTION            = "extra_action";
    private static final String EXTRA_DEPARTURE_STATION = "extra_departure";
    private static final String EXTRA_ARRIVAL_STATION   = "extra_arrival";
    private static final String EXTRA_FAVORITES         = "extra_favorites";
    private static final String EXTRA_FAVORITE          = "extra_favorite";
    private static final String EXTRA_FAVORITE_IDS      = "extra_favorite_ids";
    private static final String EXTRA_NEW_STATUS        = "extra_status";
    private static final String EXTRA_DEPARTURE_STATION_ID = "extra_departure_id";
    private static final String EXTRA_ARRIVAL_STATION_ID   = "extra_arrival_id";
    private static final int ACTION_UNKNOWN             = 0;
    private static final int ACTION_ADD                 = 1;
    private static final int ACTION_ADD_ALL             = 2;
    private static final int ACTION_COMPLETELY_REMOVE   = 3;
    private static final int ACTION_MARK_AS_DELETED     = 4;
    private static final int ACTION_RESTORE             = 5;
    private static final int ACTION_UPDATE_STATUS       = 6;
    private static final int ACTION_SWAP                = 7;

    public static void startAdd(@NonNull Context context, @NonNull Station start,
            @NonNull Station finish) {
        Intent i = new Intent(context, FavoriteService.class);
        i.putExtra(EXTRA_ACTION, ACTION_ADD);
        i.putExtra(EXTRA_DEPARTURE_STATION, start);
        i.putExtra(EXTRA_ARRIVAL_STATION, finish);
        context.startService(i);
    }

    /**
     * A null context makes this a no-op. The list is cast to ArrayList so it can travel as a
     * Serializable extra, which means it must be an ArrayList or null.
     */
    public static void startAddFromDisk(@Nullable Context context,
                                        @Nullable List<Favorite> favoritesList) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_ADD_ALL);
            i.putExtra(EXTRA_FAVORITES, (ArrayList) favoritesList);
            context.startService(i);
        }
    }

    public static void startRemove(@Nullable Context context) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_COMPLETELY_REMOVE);
            context.startService(i);
        }
    }

    public static void startMarkAsDeleted(@Nullable Context context, @Nullable Favorite favorite) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_MARK_AS_DELETED);
            i.putExtra(EXTRA_FAVORITE, favorite);
            context.startService(i);
        }
    }

    public static void startRestore(@Nullable Context context) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_RESTORE);
            context.startService(i);
        }
    }

    /**
     * newStatus is read back with 0 as its default, and updateStatus skips a null or empty id
     * array.
     */
    public static void startUpdateStatus(@Nullable Context context,
                                         @Nullable String[] favoritesId,
                                         int newStatus) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_UPDATE_STATUS);
            i.putExtra(EXTRA_FAVORITE_IDS, favoritesId);
            i.putExtra(EXTRA_NEW_STATUS, newStatus);
            context.startService(i);
        }
    }

    public static void startSwap(@Nullable Context context,
                                 @Nullable String departureId,
                                 @Nullable String arrivalId) {
        if (context != null) {
            Intent i = new Intent(context, FavoriteService.class);
            i.putExtra(EXTRA_ACTION, ACTION_SWAP);
            i.putExtra(EXTRA_DEPARTURE_STATION_ID, departureId);
            i.putExtra(EXTRA_ARRIVAL_STATION_ID, arrivalId);
            context.startService(i);
        }
    }

    public FavoriteService() {
        super("favorite_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            int action = intent.getIntExtra(EXTRA_ACTION, ACTION_UNKNOWN);
            try {
                FavoriteDao dao = OrmDatabaseManager.getInstance().getHelper().getFavoriteDao();
                switch (action) {
                    case ACTION_ADD:
                        add(dao, intent);
                        break;
                    case ACTION_ADD_ALL:
                        addFromDisk(dao, intent);
                        break;
                    case ACTION_COMPLETELY_REMOVE:
                        remove(dao);
                        break;
                    case ACTION_MARK_AS_DELETED:
                        markAsDeleted(dao, intent);
                        break;
                    case ACTION_RESTORE:
                        restoreMarked(dao);
                        break;
                    case ACTION_UPDATE_STATUS:
                        updateStatus(dao, intent);
                        break;
                    case ACTION_SWAP:
                        swap(dao, intent);
                        break;
                    case ACTION_UNKNOWN:
                    default:
                        stopSelf();
                        break;
                }
            } catch (SQLException e) {
                // Logs the exception together with the action code so the failing request can be
                // identified.
                L.e(e + " " + intent.getIntExtra(EXTRA_ACTION, ACTION_UNKNOWN));
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a Favorite from the two stations and relies on createOrUpdate, which inserts or
     * updates by id. Widgets refresh when either happened, while the last-update timestamp is
     * stored on every call.
     */
    private void add(FavoriteDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        Station departureStation = (Station) intent.getSerializableExtra(EXTRA_DEPARTURE_STATION);
        Station arrivalStation = (Station) intent.getSerializableExtra(EXTRA_ARRIVAL_STATION);
        Favorite favorite = new Favorite(departureStation, arrivalStation);
        Dao.CreateOrUpdateStatus status = dao.createOrUpdate(favorite);

        if (status.isCreated() || status.isUpdated()) {
            WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        }
        Prefs.putFavoritesLastUpdateTimestamp(System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        L.i("add ended in " + (endTime - startTime) + "ms");
    }

    /**
     * Replaces the whole favorites table with the given list. Each entry's status and lastUpdate
     * are reset to 0 unless its id is already in the database and its status is 3. For example, an
     * existing id with status 3 keeps both values, while a new id with status 3 is reset. A null
     * list leaves the table untouched.
     */
    private void addFromDisk(FavoriteDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        List<Favorite> favoritesList =
                (List<Favorite>) intent.getSerializableExtra(EXTRA_FAVORITES);
        if (favoritesList != null) {
            for (int i = 0; i < favoritesList.size(); i++) {
                Favorite favorite = favoritesList.get(i);
                //already exists in db might keep the loaded status
                if (!dao.idExists(favorite.getId()) || favorite.getStatus() != 3) {
                    favorite.setStatus(0);
                    favorite.setLastUpdate(0);
                }
            }
            OrmDatabaseManager.getInstance().getHelper().clearTable(Favorite.class);
            dao.insertAll(favoritesList);
        }
        L.i("fromDisk ended in " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Deletes every favorite marked as deleted and refreshes widgets if any rows went. It then
     * collects trip ids to purge: each removed id plus its reverse, but only when dao.hasReverse
     * says the reverse route is not still stored. For example, 3 removed favorites where one
     * reverse still exists give a 6-slot temp array and 4 ids.
     */
    private void remove(FavoriteDao dao) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        List<Favorite> favoritesList = dao.queryForMarked();
        int rows = dao.removeAll(favoritesList);
        if (rows > 0) {
            WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        }

        int actualSize = 0;
        // Sized for the case where every removed id contributes itself and its reverse.
        String[] tempIds = new String[favoritesList.size() * 2];
         //add the reverse (could still exist in the database)
        for (int i = 0; i < favoritesList.size(); i++) {
            String id = favoritesList.get(i).getId();
            if (!dao.hasReverse(id)) {
                tempIds[actualSize] = id;
                tempIds[actualSize + 1] = Favorite.getReverseId(id);
                actualSize += 2;
            }
        }

        String[] ids = new String[actualSize];
        // Trims the array to the slots actually filled.
        System.arraycopy(tempIds, 0, ids, 0, actualSize);

        // Sent even when the array is empty, and the timestamp below is updated either way.
        FavoriteDataService.startRemove(this, ids);
        Prefs.putFavoritesLastUpdateTimestamp(System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        L.i("remove ended in " + (endTime - startTime) + "ms");
    }

    /**
     * The broadcast and the widget refresh happen only when the DAO reports changed rows.
     * sendBroadcastSync runs the receivers before this method returns.
     */
    private void markAsDeleted(FavoriteDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        Favorite favorite = (Favorite) intent.getSerializableExtra(EXTRA_FAVORITE);
        int rows = dao.markAsDeleted(favorite);
        if (rows > 0) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcastSync(new Intent(BROADCAST_EVENT_REMOVE));
            WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        }
        L.i("markAsDeleted ended in " + (System.currentTimeMillis() - startTime) + "ms");
    }

    private void restoreMarked(FavoriteDao dao) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        dao.restoreMarked();
        // Widgets are refreshed unconditionally, whether or not any rows were restored.
        WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        L.i("restoreMarked ended in " + (System.currentTimeMillis() - startTime) + "ms");
    }

    /**
     * Applies one status to all given ids, defaulting to 0 when the extra is missing. A null or
     * empty array makes no DAO call and no widget refresh.
     */
    private void updateStatus(FavoriteDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        String[] favoriteIds = intent.getStringArrayExtra(EXTRA_FAVORITE_IDS);
        int status = intent.getIntExtra(EXTRA_NEW_STATUS, 0);
        if (favoriteIds != null && favoriteIds.length > 0) {
            dao.updateStatuses(favoriteIds, status);
            WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        }
        long endTime = System.currentTimeMillis();
        L.i("updateStatus ended in " + (endTime - startTime) + "ms. ids: "
            + Arrays.toString(favoriteIds));
    }

    /**
     * Swaps the two stations through the DAO only when both ids are non-empty. TextUtils.isEmpty
     * also treats null as empty, so a missing extra turns the call into a no-op that still logs
     * its timing.
     */
    private void swap(FavoriteDao dao, Intent intent) throws java.sql.SQLException {
        long startTime = System.currentTimeMillis();
        String departureId = intent.getStringExtra(EXTRA_DEPARTURE_STATION_ID);
        String arrivalId = intent.getStringExtra(EXTRA_ARRIVAL_STATION_ID);
        if (!TextUtils.isEmpty(departureId) && !TextUtils.isEmpty(arrivalId)) {
            dao.swapStations(departureId, arrivalId);
            WidgetHelper.sendUpdateBroadcast(getApplicationContext());
        }
        long endTime = System.currentTimeMillis();
        L.i("swap ended in " + (endTime - startTime) + "ms");
    }
}
