/*
 * Stores the stations on a trip's route and treats the pair (esr, trip_id) as the natural key. The
 * overridden createOrUpdate looks a row up by that pair and updates it in place, or inserts a new
 * one. The overridden createAll applies that upsert to each item in one batch. clearAndCreateAll
 * instead deletes the trip's rows and then does a plain insert through the base createAll.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.model.RTStation;

public class RTStationDao extends Dao<RTStation, Long> {

    public RTStationDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RTStation.class);
    }

    @Override
    public int createAll(final List<RTStation> data) throws SQLException {
        // Each item goes through the key-matching createOrUpdate, so re-sending a station for the
        // same trip updates it instead of duplicating it. The count is the sum of lines changed.
        return callBatchTasks(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    count += createOrUpdate(data.get(i)).getNumLinesChanged();
                }
                return count;
            }
        });
    }

    public int clearAndCreateAll(final List<RTStation> data, long tripId) throws SQLException {
        // After the delete no rows for the trip remain, so the base insert is used instead of the
        // per-row lookup. Rows in data whose trip differs from tripId are inserted as well.
        deleteByTrip(tripId);
        return super.createAll(data);
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(RTStation data) throws SQLException {
        QueryBuilder<RTStation, Long> queryBuilder = queryBuilder();
        // The trip_id column is matched against getTripThreadId.
        queryBuilder.where().eq("esr", data.getEsr()).and().
                eq("trip_id", data.getTripThreadId());
        PreparedQuery<RTStation> preparedQuery = queryBuilder.prepare();
        List<RTStation> exits = query(preparedQuery);

        CreateOrUpdateStatus status;
        if (exits.size() > 0) {
            // Only the first match is used. Copying its id into data makes update target that
            // existing row.
            data.updateId(exits.get(0).getId());
            status = new CreateOrUpdateStatus(false, true, update(data));
        } else {
            status = new CreateOrUpdateStatus(true, false, create(data));
        }
        return status;
    }

    public List<RTStation> queryByTrip(long tripId) throws SQLException {
        QueryBuilder<RTStation, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("trip_id", tripId);
        PreparedQuery<RTStation> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    public int deleteByTrip(long tripId) throws SQLException {
        DeleteBuilder<RTStation, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("trip_id", tripId);
        return deleteBuilder.delete();
    }
}
