/*
 * Persists Trip rows with their TripSegment children and answers lookups by favorite id. A trip is
 * identified by favorite_id plus date, where a null or empty date means an all-day trip matched
 * with date IS NULL. Segments live in their own table keyed by trip_id, so deletes first clear
 * them through TripSegmentDao, and reads attach them with queryByTrip.
 */
package ru.yandex.rasp.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.model.TripSegment;
import ru.yandex.rasp.util.TimeUtil;

public class TripDao extends DaoWithForeign<Trip, Long> {
  public TripDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, Trip.class);
  }

  @Override
  protected void createOrUpdateForeign(Trip data) throws SQLException {
    // Segments are upserted by uid, trip_id and departure, so saving a trip again does not
    // duplicate its unchanged segments.
    OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao().createAll(data.getSegments());
  }

  @Override
  protected void setForeignCollection(Trip data) throws SQLException {
    List<TripSegment> segments = data.getSegments();
    if (segments != null) {
      for (int i = 0; i < segments.size(); i++) {
        // Each segment takes the trip's current id as trip_id, which is the value queryByTrip and
        // deleteByTrip later match on.
        segments.get(i).setTripId(data.getId());
      }
    }
  }

  @Override
  public CreateOrUpdateStatus createOrUpdate(Trip data) throws SQLException {
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    // an existing row matches on favorite id and date (or missing date)
    where.eq("favorite_id", data.getFavoriteId());
    // A null or empty date takes the IS NULL branch for the all-day trip; otherwise the stored
    // date string must match exactly.
    if (TextUtils.isEmpty(data.getDate())) {
      where.isNull("date");
    } else {
      where.eq("date", data.getDate());
    }
    where.and(2);
    PreparedQuery<Trip> query = builder.prepare();
    List<Trip> exits = query(query);
    CreateOrUpdateStatus status;
    if (exits.size() > 0) {
      // Reusing the found id turns the save into an update of that row instead of a second trip
      // for the same favorite and date.
      data.updateId(exits.get(0).getId());
      status = new CreateOrUpdateStatus(false, true, update(data));
    } else {
      status = new CreateOrUpdateStatus(true, false, create(data));
    }
    return status;
  }

  private int deleteByFavorite(String favoriteId) throws SQLException {
    List<Trip> data = queryByFavorite(favoriteId);
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        // Segments are removed first, so none is left pointing at a deleted trip id.
        OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao()
            .deleteByTrip(data.get(i).getId());
      }
    }
    return removeAll(data);
  }

  public int deleteByFavorite(final String[] ids) throws SQLException {
    return callBatchTasks(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int res = 0;
        for (int i = 0; i < ids.length; i++) {
          // All ids run in one batch, and the total adds up what removeAll returns for each
          // favorite.
          res += deleteByFavorite(ids[i]);
        }
        return res;
      }
    });
  }

  public int deleteOldCache(long timestamp) throws SQLException {
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    where.le("timestamp", timestamp);
    PreparedQuery<Trip> query = builder.prepare();
    // Stale trips are read before the batch, then each trip's segments are deleted ahead of the
    // trip itself; the count covers trips only, and the cutoff is inclusive.
    final List<Trip> exits = query(query);
    return callBatchTasks(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int res = 0;
        for (int i = 0; i < exits.size(); i++) {
          OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao()
              .deleteByTrip(exits.get(i).getId());
          res += delete(exits.get(i));
        }
        return res;
      }
    });
  }

  public int updateFavorite(Trip trip) throws SQLException {
    DatabaseConnection conn = startThreadConnection();
    Savepoint savePoint = null;
    try {
      // setSavePoint(null) opens an unnamed savepoint, which the finally block commits before
      // ending the thread connection.
      savePoint = conn.setSavePoint(null);
      CreateOrUpdateStatus status = createOrUpdate(trip);
      return status.getNumLinesChanged();
    } finally {
      conn.commit(savePoint);
      endThreadConnection(conn);
    }
  }

  public List<Trip> queryByFavorite(String favoriteId) throws SQLException {
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    where.eq("favorite_id", favoriteId);
    PreparedQuery<Trip> query = builder.prepare();
    return query(query);
  }

  public Trip queryForTodayTrip(String favoriteId) throws SQLException {
    // Matches favorite_id and today's date formatted as yyyy-MM-dd, so only trips stored with that
    // exact string form are found.
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    where.eq("favorite_id", favoriteId).and()
        .eq("date", TimeUtil.dateToString(TimeUtil.getToday(), "yyyy-MM-dd"));
    PreparedQuery<Trip> query = builder.prepare();
    Trip trip = queryForFirst(query);
    if (trip != null) {
      List<TripSegment> segments =
          OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao()
              .queryByTrip(trip.getId());
      trip.setSegments(segments);
    }
    return trip;
  }

  public Trip queryForAllDayTrip(String favoriteId) throws SQLException {
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    where.eq("favorite_id", favoriteId).and()
        .isNull("date");
    PreparedQuery<Trip> query = builder.prepare();
    // Only the first all-day trip is taken, with its segments loaded separately and attached; null
    // is returned when none exists.
    Trip trip = queryForFirst(query);
    if (trip != null) {
      List<TripSegment> segments =
          OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao()
              .queryByTrip(trip.getId());
      trip.setSegments(segments);
    }
    return trip;
  }

  public boolean hasAllDayTrip(String favoriteId) throws SQLException {
    // Unlike the builder queries in this class, this counts both NULL and '' dates as all-day, and
    // returns true when EXISTS yields 1.
    return queryRawValue("SELECT EXISTS (SELECT 1 FROM trip WHERE favorite_id = ?"
        + " AND (date IS NULL OR date = ''));", favoriteId) > 0;
  }

  public Trip queryFromSearchForm(String from, String to, String date) throws SQLException {
    QueryBuilder<Trip, Long> builder = queryBuilder();
    Where<Trip, Long> where = builder.where();
    // The favorite id is rebuilt as from_to; for example, from "a" and to "b" give "a_b".
    String favoriteID = "" + from + "_" + to;
    where.eq("favorite_id", favoriteID);
    if (TextUtils.isEmpty(date)) {
      where.isNull("date");
    } else {
      where.eq("date", date);
    }
    where.and(2);
    PreparedQuery<Trip> query = builder.prepare();
    Trip trip = queryForFirst(query);
    if (trip != null) {
      List<TripSegment> segments =
          OrmDatabaseManager.getInstance().getHelper().getTripSegmentDao()
              .queryByTrip(trip.getId());
      trip.setSegments(segments);
    }
    return trip;
  }
}
