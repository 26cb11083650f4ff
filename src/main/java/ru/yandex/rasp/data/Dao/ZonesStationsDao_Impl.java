/*
 * Writes lists of zone–station rows into zones_stations through one insert adapter built for the
 * given RoomDatabase. insertAll wraps the whole list in a single transaction. Each element's key,
 * zone id, station id and direction id are bound into an INSERT OR REPLACE.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.ZonesStations;

public final class ZonesStationsDao_Impl extends ZonesStationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZonesStations> __insertionAdapterOfZonesStations;

  public ZonesStationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZonesStations = new EntityInsertionAdapter<ZonesStations>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zones_stations` (`id`,`zone_id`,`station_id`,`direction_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZonesStations value) {
        // id and station_id may be stored as NULL, while zone_id and direction_id are always bound
        // as numbers.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getZoneId());
        if (value.getStationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStationId());
        }
        stmt.bindLong(4, value.getDirectionId());
      }
    };
  }

  /**
   * Empty, because no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<ZonesStations> zonesStations) {
    // Fails fast when called from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // One transaction covers the list, so a failing row skips setTransactionSuccessful and
    // endTransaction undoes every earlier row.
    try {
      __insertionAdapterOfZonesStations.insert(zonesStations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
