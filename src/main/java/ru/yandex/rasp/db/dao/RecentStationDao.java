/*
 * Records a recently used station and keeps the recent_station table trimmed after each write,
 * logging how long the write took.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.yandex.rasp.model.RecentStation;
import ru.yandex.rasp.util.logger.L;

public class RecentStationDao extends Dao<RecentStation, String> {

    public RecentStationDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RecentStation.class);
    }

    public int writeRecentStation(RecentStation recentStation) throws SQLException {
        long startTime = System.currentTimeMillis();
        // An upsert by id, so choosing the same station again refreshes its row instead of adding
        // one.
        int result = createOrUpdate(recentStation).getNumLinesChanged();

        // We need leave only 3 recent stations
        executeRaw("DELETE FROM " + "recent_station" +
                " WHERE " + "timestamp" + " = (SELECT MIN(" +
                "timestamp" + ")" +
                " FROM " + "recent_station" + ")" +
                " AND (SELECT count(*) FROM " +
                "recent_station" + ") > 3");
        // The delete removes every row tied at the minimum timestamp, and only when more than 3
        // rows exist. For example, 4 rows with distinct timestamps drop to 3, and each call
        // removes at most one timestamp group.
        L.i("writeRecentStation ended in " +
                (System.currentTimeMillis() - startTime) + "ms");
        return result;
    }
}
