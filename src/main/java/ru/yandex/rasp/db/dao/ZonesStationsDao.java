/*
 * Builds, without running it, a query over the zone-to-station link table that lists the station
 * ids of one zone. The caller can then execute the builder or nest it in another query.
 */
package ru.yandex.rasp.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.yandex.rasp.model.ZonesStations;

public class ZonesStationsDao extends Dao<ZonesStations, String>{

  public ZonesStationsDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, ZonesStations.class);
  }

  public QueryBuilder<ZonesStations, String> stationsQueryBuilder(long zoneId, String exceptId) throws SQLException {
    QueryBuilder<ZonesStations, String> builder = queryBuilder();
    Where<ZonesStations, String> stationWhere = builder.where();
    stationWhere.eq("zone_id", zoneId);
    // A null or empty exceptId adds no filter; otherwise and(2) joins zone_id equality with
    // station_id inequality. For example, zone 5 except "s1" lists that zone's other stations.
    if (!TextUtils.isEmpty(exceptId)) {
      stationWhere.ne("station_id", exceptId);
      stationWhere.and(2);
    }
    // Only station_id is selected, so the returned objects carry no other column.
    builder.selectColumns("station_id");
    return builder;
  }

}
