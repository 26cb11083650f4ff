/*
 * Stores saved routes in the favorite table and keeps related rows consistent around them. Saving
 * a favorite first ensures both of its stations exist in the station table. Saving or removing a
 * favorite also flips the has_reverse flag on the favorite for the opposite direction. Reads by
 * id, reads of all rows and reads of unmarked rows fill in today's trip and the all-days trip flag
 * from TripDao. Deletion is soft: deleted_mark hides a row from the queries that filter on it
 * until restoreMarked clears every mark. Status and last_update drive which ids the refresh
 * queries return.
 */
package ru.yandex.rasp.db.dao;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Favorite;

public class FavoriteDao extends DaoWithForeign<Favorite, String> {

    public FavoriteDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Favorite.class);
    }

    @Override
    protected void createOrUpdateForeign(Favorite data) throws SQLException {
        if (data == null)
            return;
        StationDao stationDao = OrmDatabaseManager.getInstance().getHelper().getStationDao();
        stationDao.createIfNotExists(data.getDepartureStation());
        stationDao.createIfNotExists(data.getArrivalStation());
    }

    @Override
    protected void setForeignCollection(Favorite data) throws SQLException {
        // do nothing
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(Favorite data) throws SQLException {
        if (data != null) {
            // hasReverse receives this favorite's own id and looks up the reverse id itself. If
            // the reverse row does not exist, the raw update changes zero rows, but the flag on
            // data is still set when data already claimed a reverse.
            if (data.hasReverse() || hasReverse(data.getId())) {
                data.setHasReverse(true);
                updateHasReverse(data.getReverseId(), true);
            }
        }
        return super.createOrUpdate(data);
    }

    @Override
    public int remove(Favorite data) throws SQLException {
        if (data != null) {
            // Clears the flag on the opposite-direction row before this row goes away. The row
            // being removed is left for super.remove to delete.
            if (data.hasReverse() || hasReverse(data.getId())) {
                updateHasReverse(data.getReverseId(), false);
            }
        }
        return super.remove(data);
    }

    @Override
    public Favorite queryForId(String id) throws SQLException {
        // Trip details come from TripDao and are not read from the favorite row, so they are
        // filled in after the base lookup. A missing id returns null without touching TripDao.
        Favorite favorite = super.queryForId(id);
        if (favorite != null) {
            TripDao tripDao = OrmDatabaseManager.getInstance().getHelper().getTripDao();
            favorite.setTodayTrip(tripDao.queryForTodayTrip(favorite.getId()));
            favorite.setHasAllDaysTrip(tripDao.hasAllDayTrip(favorite.getId()));
        }
        return favorite;
    }

    @Override
    public List<Favorite> queryForAll() throws SQLException {
        List<Favorite> favorites = super.queryForAll();
        TripDao tripDao = OrmDatabaseManager.getInstance().getHelper().getTripDao();
        // Makes two TripDao calls per favorite, so the cost grows with the number of rows.
        for (int i = 0; i < favorites.size(); i++) {
            Favorite favorite = favorites.get(i);
            favorite.setTodayTrip(tripDao.queryForTodayTrip(favorite.getId()));
            favorite.setHasAllDaysTrip(tripDao.hasAllDayTrip(favorite.getId()));
        }
        return favorites;
    }

    public List<Favorite> queryForNotMarked() throws SQLException {
        QueryBuilder<Favorite, String> queryBuilder = queryBuilder();
        // Uses ne rather than eq false, so any row whose mark is not true is kept.
        queryBuilder.where().ne("deleted_mark", true);

        List<Favorite> favorites = query(queryBuilder.prepare());
        TripDao tripDao = OrmDatabaseManager.getInstance().getHelper().getTripDao();
        for (int i = 0; i < favorites.size(); i++) {
            Favorite favorite = favorites.get(i);
            favorite.setTodayTrip(tripDao.queryForTodayTrip(favorite.getId()));
            favorite.setHasAllDaysTrip(tripDao.hasAllDayTrip(favorite.getId()));
        }
        return favorites;
    }

    public List<Favorite> queryForMarked() throws SQLException {
        QueryBuilder<Favorite, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("deleted_mark", true);
        // Unlike queryForNotMarked, the trip fields are not filled in here.
        return query(queryBuilder.prepare());
    }

    public int markAsDeleted(Favorite favorite) throws SQLException {
        // Stays 0 for a null favorite; otherwise it holds the number of rows the update touched, 0
        // when the id is absent.
        int result = 0;
        if (favorite != null) {
            UpdateBuilder<Favorite, String> updateBuilder = updateBuilder();
            updateBuilder.where().idEq(favorite.getId());
            updateBuilder.updateColumnValue("deleted_mark", true);
            result = updateBuilder.update();
        }
        return result;
    }

    public int restoreMarked() throws SQLException {
        UpdateBuilder<Favorite, String> updateBuilder = updateBuilder();
        QueryBuilder<Favorite, String> queryBuilder = queryBuilder();

        // The subquery selects every marked id, so the update clears the mark on all marked rows
        // at once and returns their count.
        queryBuilder.selectColumns("favorite_id").where().eq("deleted_mark", true);
        updateBuilder.where().in("favorite_id", queryBuilder);

        updateBuilder.updateColumnValue("deleted_mark", false);
        return updateBuilder.update();
    }

    public int updateHasReverse(String favoriteId, boolean hasReverse) throws SQLException {
        StringBuilder builder = new StringBuilder("UPDATE ").append("favorite");
        builder.append(" SET ").append("has_reverse").append(" = ");
        // The flag is written as a literal 1 or 0, while the id is bound as a parameter.
        builder.append(hasReverse ? "1" : "0");
        builder.append(" WHERE ").append("favorite_id");
        builder.append(" = ?;");
        return updateRaw(builder.toString(), favoriteId);
    }

    public boolean hasReverse(String favoriteId) throws SQLException {
        StringBuilder builder = new StringBuilder("SELECT EXISTS");
        builder.append(" (SELECT 1 FROM ").append("favorite").append(" WHERE ");
        builder.append("favorite_id").append(" = ?");
        builder.append(");");
        // SELECT EXISTS yields 1 or 0, so the result is true only when the row under the reverse
        // id is present.
        return queryRawValue(builder.toString(), Favorite.getReverseId(favoriteId)) > 0;
    }

    public String[] queryForIds(boolean all) throws SQLException {
        QueryBuilder<Favorite, String> queryBuilder = queryBuilder();

        Where<Favorite, String> where = queryBuilder.where();
        // With all false the filter is (status <= 0 OR last_update older than 24 hours) AND not
        // marked: or(2) groups the two clauses before it, and and() joins that group to the ne
        // that follows. With all true, only the mark is checked.
        if (!all) {
            where.le("status", 0);

            // entries not updated during the last 24 hours
            long lastUpdateBoundary = System.currentTimeMillis() - 86400000L;
            where.lt("last_update", lastUpdateBoundary);
            where.or(2);

            where.and().ne("deleted_mark", true);
        } else {
            where.ne("deleted_mark", true);
        }

        // Only the id column is selected, so each raw result row holds one element at index 0.
        queryBuilder.selectColumns("favorite_id");
        GenericRawResults<String[]> rawResults = queryBuilder.queryRaw();
        final List<String[]> allIds = rawResults.getResults();

        String[] ids = new String[allIds.size()];
        for (int i = 0; i < allIds.size(); i++)
            ids[i] = allIds.get(i)[0];

        return ids;
    }

    public String[] queryForErrorIds() throws SQLException {
        QueryBuilder<Favorite, String> queryBuilder = queryBuilder();

        // Same shape as queryForIds with all false, but the status bound is 2: (status <= 2 OR
        // stale) AND not marked.
        Where<Favorite, String> where = queryBuilder.where();
        where.le("status", 2);

        // entries not updated during the last 24 hours
        long lastUpdateBoundary = System.currentTimeMillis() - 86400000L;
        where.lt("last_update", lastUpdateBoundary);
        where.or(2);

        where.and().ne("deleted_mark", true);

        queryBuilder.selectColumns("favorite_id");
        GenericRawResults<String[]> rawResults = queryBuilder.queryRaw();
        final List<String[]> allIds = rawResults.getResults();

        String[] ids = new String[allIds.size()];
        for (int i = 0; i < allIds.size(); i++)
            ids[i] = allIds.get(i)[0];

        return ids;
    }

    public int updateStatuses(final String[] ids, final int status) throws SQLException {
        // The updates run as one batch and share one timestamp, so every id gets the same
        // last_update. The return value is the sum of rows changed; an empty array gives 0.
        return callBatchTasks(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int count = 0;
                long lastUpdate = System.currentTimeMillis();
                for (int i = 0; i < ids.length; i++) {
                    count += updateStatus(ids[i], status, lastUpdate);
                }
                return count;
            }
        });
    }

    public int updateStatus(@Nullable String id, int status, long lastUpdate) throws SQLException {
        UpdateBuilder<Favorite, String> updateBuilder = updateBuilder();
        // When id is null or empty no where clause is added, so the update applies to every row in
        // the table.
        if (!TextUtils.isEmpty(id))
            updateBuilder.where().idEq(id);
        updateBuilder.updateColumnValue("status", status);
        updateBuilder.updateColumnValue("last_update", lastUpdate);
        return updateBuilder.update();
    }

    public int swapStations(String departureId, String arrivalId) throws SQLException {
        UpdateBuilder<Favorite, String> updateBuilder = updateBuilder();
        // Ids follow the departure_arrival pattern. For example, departure "A" and arrival "B"
        // turn row "A_B" into "B_A", with both station columns swapped in the same update.
        updateBuilder.where().idEq(departureId + "_" + arrivalId);
        updateBuilder.updateColumnValue("favorite_id", arrivalId + "_" + departureId);
        updateBuilder.updateColumnValue("departure_station_id", arrivalId);
        updateBuilder.updateColumnValue("arrival_station_id", departureId);
        return updateBuilder.update();
    }

    public boolean hasData() throws SQLException {
        StringBuilder builder = new StringBuilder("SELECT EXISTS").append(" (SELECT 1 FROM ");
        // Only rows with deleted_mark = 0 count, so a table that holds only marked rows reports no
        // data.
        builder.append("favorite").append(" WHERE ").append("deleted_mark").append(" = 0);");
        return queryRawValue(builder.toString()) > 0;
    }

    public int replaceFavorites(final List<Favorite> favorites) throws SQLException {
        // Clearing and inserting share one transaction. If insertAll throws, the transaction rolls
        // back and the old rows stay in place.
        return TransactionManager.callInTransaction(getConnectionSource(),
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        OrmDatabaseManager.getInstance().getHelper().clearTable(Favorite.class);
                        return insertAll(favorites);
                    }
                }
        );
    }

}
