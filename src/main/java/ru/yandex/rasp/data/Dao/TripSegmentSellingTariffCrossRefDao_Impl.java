/*
 * Inserts and deletes rows that link trip segments to selling tariffs within a trip, through
 * Room's RoomDatabase. Each insert or delete runs in its own transaction, which joins any
 * transaction the caller already has open. The delete reuses one shared prepared statement that it
 * acquires and releases on each call.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.TripSegmentSellingTariffCrossRef;

public final class TripSegmentSellingTariffCrossRefDao_Impl implements TripSegmentSellingTariffCrossRefDao {
  private final RoomDatabase __database;

  private final EntityInsertionAdapter __insertionAdapterOfTripSegmentSellingTariffCrossRef;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTripId;

  public TripSegmentSellingTariffCrossRefDao_Impl(RoomDatabase __db) {
    this.__database = __db;
    // INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing. Values are
    // bound in column order: segment id, selling tariff id, trip id.
    this.__insertionAdapterOfTripSegmentSellingTariffCrossRef = new EntityInsertionAdapter<TripSegmentSellingTariffCrossRef>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trip_segment_selling_tariff_cross_ref` (`trip_segment_id`,`selling_tariff_id`,`trip_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripSegmentSellingTariffCrossRef value) {
        stmt.bindLong(1, value.getTripSegmentId());
        stmt.bindLong(2, value.getSellingTariffId());
        stmt.bindLong(3, value.getTripId());
      }
    };
    // Shared so repeated deletes reuse one compiled statement rather than preparing a new one per
    // call.
    this.__preparedStmtOfDeleteByTripId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip_segment_selling_tariff_cross_ref  WHERE trip_id = ?";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column is a long and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(TripSegmentSellingTariffCrossRef crossRef) {
    __database.assertNotSuspendingTransaction();
    __database.beginTransaction();
    try {
      __insertionAdapterOfTripSegmentSellingTariffCrossRef.insert(crossRef);
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
    }
  }

  @Override
  public void deleteByTripId(long tripId) {
    __database.assertNotSuspendingTransaction();
    // The statement is released in the finally block, so it returns to the pool even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTripId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tripId);
    __database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __database.setTransactionSuccessful();
    } finally {
      __database.endTransaction();
      __preparedStmtOfDeleteByTripId.release(_stmt);
    }
  }
}
