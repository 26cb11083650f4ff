/*
 * Stores TripThread rows identified by uid, with their RTStation children kept in a separate table
 * through RTStationDao. Saving a thread hands its stations and id to clearAndCreateAll. Reading a
 * thread by uid attaches its stations. deleteOldCache removes each stale thread's stations before
 * the thread itself, all inside callBatchTasks.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.RTStation;
import ru.yandex.rasp.model.TripThread;

public class TripThreadDao extends DaoWithForeign<TripThread, Long> {

  public TripThreadDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, TripThread.class);
  }

  @Override
  protected void createOrUpdateForeign(TripThread data) throws SQLException {
    // Passes the thread's id along with the station list, so the station rows are written against
    // this thread.
    OrmDatabaseManager.getInstance().getHelper().getRTStationDao()
        .clearAndCreateAll(data.getStations(), data.getId());
  }

  @Override
  protected void setForeignCollection(TripThread data) throws SQLException {
    List<RTStation> segments = data.getStations();
    if (segments != null) {
      for (int i = 0; i < segments.size(); i++) {
        // Stamps each station with the thread's id, which queryByTrip and deleteByTrip on
        // RTStationDao later match on.
        segments.get(i).setTripThreadId(data.getId());
      }
    }
  }

  @Override
  public CreateOrUpdateStatus createOrUpdate(TripThread data) throws SQLException {
    // A uid match is enough; the first hit's id is set on data, so update overwrites that row
    // instead of adding a duplicate thread.
    List<TripThread> exist = queryForEq("uid", data.getUid());
    CreateOrUpdateStatus status;
    if (exist.size() > 0) {
      data.setId(exist.get(0).getId());
      status = new CreateOrUpdateStatus(false, true, update(data));
    } else {
      status = new CreateOrUpdateStatus(true, false, create(data));
    }
    return status;
  }

  public int deleteOldCache(long timestamp) throws SQLException {
    QueryBuilder<TripThread, Long> builder = queryBuilder();
    Where<TripThread, Long> where = builder.where();
    where.le("timestamp", timestamp);
    PreparedQuery<TripThread> query = builder.prepare();
    // Stale threads are read up front with an inclusive le cutoff, and the returned count covers
    // threads only, not their stations.
    final List<TripThread> exits = query(query);
    return callBatchTasks(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int res = 0;
        for (int i = 0; i < exits.size(); i++) {
          OrmDatabaseManager.getInstance().getHelper().getRTStationDao()
              .deleteByTrip(exits.get(i).getId());
          res += delete(exits.get(i));
        }
        return res;
      }
    });
  }

  public TripThread queryByUID(String uid) throws SQLException {
    QueryBuilder<TripThread, Long> builder = queryBuilder();
    Where<TripThread, Long> where = builder.where();
    where.eq("uid", uid);
    PreparedQuery<TripThread> query = builder.prepare();
    TripThread trip = queryForFirst(query);
    if (trip != null) {
      List<RTStation> segments =
          OrmDatabaseManager.getInstance().getHelper().getRTStationDao().queryByTrip(trip.getId());
      trip.setStations(segments);
    }
    return trip;
  }
}
