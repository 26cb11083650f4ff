/*
 * Loads settlements by zone.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.model.Settlement;

public class SettlementDao extends Dao<Settlement, Long> {

    public SettlementDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Settlement.class);
    }

    public List<Settlement> queryByZoneId(long zoneId) throws SQLException {
        QueryBuilder<Settlement, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("zone_id", zoneId);
        // An unknown zone gives an empty list.
        return query(queryBuilder.prepare());
    }
}
