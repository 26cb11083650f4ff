/*
 * Stores and looks up StationThread rows, where a row is identified by uid, station and date, and
 * a null or empty date matches a NULL date column. createAll sends each item through
 * createOrUpdate inside callBatchTasks. createOrUpdate reuses an existing row's id, so a match is
 * updated rather than duplicated. queryFromSearchForm reads rows back by the same station and date
 * pair, and deleteOldCache removes rows whose timestamp is at or below a cutoff.
 */
package ru.yandex.rasp.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.model.StationThread;

public class StationThreadDao extends Dao<StationThread, Long> {

  public StationThreadDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, StationThread.class);
  }

  @Override
  public int createAll(final List<StationThread> data) throws SQLException {
    return callBatchTasks(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int res = 0;
        // Sums getNumLinesChanged over every item, so an empty list returns 0.
        for (int i = 0; i < data.size(); i++) {
          res += createOrUpdate(data.get(i)).getNumLinesChanged();
        }
        return res;
      }
    });
  }

  @Override
  public CreateOrUpdateStatus createOrUpdate(StationThread data) throws SQLException {
    QueryBuilder<StationThread, Long> builder = queryBuilder();
    Where<StationThread, Long> where = builder.where();
    // an existing row matches on uid, station and date (or missing date)
    where.eq("uid", data.getUid());
    where.eq("station_id", data.getStationId());
    // A null or empty date is matched with IS NULL instead of eq, because eq against SQL NULL
    // never matches.
    if (TextUtils.isEmpty(data.getDate())) {
      where.isNull("date");
    } else {
      where.eq("date", data.getDate());
    }
    where.and(3);
    // The and(3) above joins the three preceding clauses, so the count must follow any clause
    // added or removed.
    PreparedQuery<StationThread> query = builder.prepare();
    List<StationThread> exits = query(query);
    CreateOrUpdateStatus status;
    if (exits.size() > 0) {
      // Copying the found id into data makes update() overwrite that row; if several rows match,
      // only the first is used.
      data.updateId(exits.get(0).getId());
      status = new CreateOrUpdateStatus(false, true, update(data));
    } else {
      status = new CreateOrUpdateStatus(true, false, create(data));
    }
    return status;
  }

  public List<StationThread> queryFromSearchForm(String ers, String date) throws SQLException {
    QueryBuilder<StationThread, Long> builder = queryBuilder();
    Where<StationThread, Long> where = builder.where();
    where.eq("station_id", ers);
    if (TextUtils.isEmpty(date)) {
      where.isNull("date");
    } else {
      where.eq("date", date);
    }
    where.and(2);
    PreparedQuery<StationThread> query = builder.prepare();
    return query(query);
  }

  public int deleteOldCache(long timestamp) throws SQLException {
    QueryBuilder<StationThread, Long> builder = queryBuilder();
    Where<StationThread, Long> where = builder.where();
    where.le("timestamp", timestamp);
    PreparedQuery<StationThread> query = builder.prepare();
    // le makes the cutoff inclusive: with cutoff 1000, a row stamped 1000 is deleted too; 0 is
    // returned when none match.
    List<StationThread> exits = query(query);
    if (exits.size() > 0) {
      return delete(exits);
    }
    return 0;
  }
}
