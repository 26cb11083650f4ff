/*
 * Saves Zone rows with their Settlement children by overriding only the two DaoWithForeign hooks.
 * setForeignCollection stamps each settlement with the zone's id, skipping a null list.
 * createOrUpdateForeign then hands the list to SettlementDao.createAll.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.model.Settlement;
import ru.yandex.rasp.model.Zone;

public class ZoneDao extends DaoWithForeign<Zone, Long> {
  public ZoneDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, Zone.class);
  }

  @Override
  protected void createOrUpdateForeign(Zone data) throws SQLException {
    OrmDatabaseManager.getInstance().getHelper().getSettlementDao().createAll(data.getSettlements());
  }

  @Override
  protected void setForeignCollection(Zone data) throws SQLException {
    List<Settlement> settlements = data.getSettlements();
    if (settlements != null) {
      for (int i = 0; i < settlements.size(); i++) {
        settlements.get(i).setZoneId(data.getId());
      }
    }
  }
}
