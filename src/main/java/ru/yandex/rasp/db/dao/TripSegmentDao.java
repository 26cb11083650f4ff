/*
 * Stores TripSegment rows, each tied to a trip through trip_id. createAll upserts a list inside
 * one callBatchTasks call. createOrUpdate matches an existing row on uid, trip_id and departure
 * and reuses its id. queryByTrip and deleteByTrip read or remove all segments of one trip.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.TripSegment;

public class TripSegmentDao extends Dao<TripSegment, Long> {

  public TripSegmentDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, TripSegment.class);
  }

  @Override
  public int createAll(final List<TripSegment> data) throws SQLException {
    return callBatchTasks(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int res = 0;
        for (int i = 0; i < data.size(); i++) {
          // Sums the rows changed per item; an empty list returns 0.
          res += createOrUpdate(data.get(i)).getNumLinesChanged();
        }
        return res;
      }
    });
  }

  @Override
  public CreateOrUpdateStatus createOrUpdate(TripSegment data) throws SQLException {
    QueryBuilder<TripSegment, Long> builder = queryBuilder();
    Where<TripSegment, Long> where = builder.where();
    where.eq("uid", data.getUid()).and()
        .eq("trip_id", data.getTripId()).and()
        .eq("departure", data.getDeparture());
    // All three fields must be equal for a match, so a segment whose departure changed is inserted
    // as a new row instead of updating the old one.
    PreparedQuery<TripSegment> query = builder.prepare();
    List<TripSegment> exits = query(query);
    CreateOrUpdateStatus status;
    if (exits.size() > 0) {
      // Only the first match's id is copied, and update then overwrites that row with data.
      data.updateId(exits.get(0).getId());
      status = new CreateOrUpdateStatus(false, true, update(data));
    } else {
      status = new CreateOrUpdateStatus(true, false, create(data));
    }
    return status;
  }

  public List<TripSegment> queryByTrip(long tripId) throws SQLException {
    QueryBuilder<TripSegment, Long> builder = queryBuilder();
    Where<TripSegment, Long> where = builder.where();
    where.eq("trip_id", tripId);
    PreparedQuery<TripSegment> query = builder.prepare();
    return query(query);
  }

  public int deleteByTrip(long tripId) throws SQLException {
    // Runs DELETE with trip_id equal to the given id and returns the number of removed rows, which
    // is 0 for a trip without segments.
    DeleteBuilder<TripSegment, Long> deleteBuilder =
        OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao().deleteBuilder();
    deleteBuilder.where().eq("trip_id", tripId);
    return deleteBuilder.delete();
  }
}
