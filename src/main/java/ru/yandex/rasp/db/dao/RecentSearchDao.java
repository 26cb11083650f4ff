/*
 * Reads and edits the recent_search table. Each station update writes one column across all rows,
 * and an empty string stands for a cleared station.
 */
package ru.yandex.rasp.db.dao;

import androidx.annotation.Nullable;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.yandex.rasp.model.RecentSearch;
import ru.yandex.rasp.model.Station;

public class RecentSearchDao extends Dao<RecentSearch, Long> {

    public RecentSearchDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, RecentSearch.class);
    }

    public boolean hasData() throws SQLException {
        StringBuilder builder = new StringBuilder("SELECT EXISTS");
        builder.append(" (SELECT 1 from ").append("recent_search").append(");");
        // SELECT EXISTS returns 1 or 0, so this is true when at least one row exists.
        return queryRawValue(builder.toString()) > 0;
    }

    private int updateRecentStation(String stationType, @Nullable Station station) throws SQLException {
        UpdateBuilder<RecentSearch, Long> updateBuilder = updateBuilder();
        // The update has no where clause, so every row gets the new value. A null station is
        // stored as "" and not as SQL NULL.
        updateBuilder.updateColumnValue(stationType, station == null ? "" : station.getId());
        return updateBuilder.update();
    }

    public int updateRecentFromStation(@Nullable Station station) throws SQLException {
        return updateRecentStation("departure_id", station);
    }

    public int updateRecentToStation(@Nullable Station station) throws SQLException {
        return updateRecentStation("arrival_id", station);
    }
}
