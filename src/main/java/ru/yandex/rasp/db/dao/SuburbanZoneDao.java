/*
 * Writes a suburban zone together with its stations under one savepoint on the thread's
 * connection. Each station is saved through the station DAO and linked to the zone by a
 * ZonesStations row, then the zone itself is created or updated. The elapsed time is logged and
 * the zone's changed-row count is returned.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.SuburbanZone;
import ru.yandex.rasp.model.ZonesStations;
import ru.yandex.rasp.util.logger.L;

public class SuburbanZoneDao extends Dao<SuburbanZone, Long> {

  public SuburbanZoneDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, SuburbanZone.class);
  }

  public int writeSuburbanZone(SuburbanZone suburbanZone) throws SQLException {
    long time = System.currentTimeMillis();
    DatabaseConnection conn = startThreadConnection();
    Savepoint savePoint = null;
    int rows;
    try {
      savePoint = conn.setSavePoint(null);
      List<Station> stations = suburbanZone.getStations();
      // A null station list skips all station saving and linking, and only the zone row is
      // written.
      if (stations != null) {
        for (int i = 0; i < stations.size(); i++) {
          OrmDatabaseManager.getInstance().getHelper().getStationDao()
              .createOrUpdate(stations.get(i));
          // The link uses the station's id as it stands after createOrUpdate, and
          // createIfNotExists leaves an existing link with the same id untouched.
          ZonesStations zonesStations =
              new ZonesStations(suburbanZone.getId(), stations.get(i).getId());
          OrmDatabaseManager.getInstance().getHelper().getZonesStationsDao()
              .createIfNotExists(zonesStations);
        }
      }
      rows = createOrUpdate(suburbanZone).getNumLinesChanged();
    } finally {
      conn.commit(savePoint);
      endThreadConnection(conn);
    }
    L.i("writeSuburbanZone ended in " + (System.currentTimeMillis() - time) + "ms");
    return rows;
  }
}
