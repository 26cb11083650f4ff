/*
 * Runs the zone–settlement writes against one RoomDatabase, each in its own transaction. The
 * constructor builds a reusable insert adapter and a shared delete statement tied to that
 * database. insertAll binds every list element into an INSERT OR REPLACE on zones_settlements.
 * deleteAll borrows the shared statement, empties the table and hands the statement back.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.ZonesSettlements;

public final class ZonesSettlementsDao_Impl extends ZonesSettlementsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZonesSettlements> __insertionAdapterOfZonesSettlements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ZonesSettlementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing one on a unique key replaces it
    // instead of aborting the batch.
    this.__insertionAdapterOfZonesSettlements = new EntityInsertionAdapter<ZonesSettlements>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `zones_settlements` (`id`,`zone_id`,`settlement_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZonesSettlements value) {
        // A null key is stored as SQL NULL in id; the zone and settlement ids are bound as numbers
        // on every row.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getZoneId());
        stmt.bindLong(3, value.getSettlementId());
      }
    };
    // A SharedSQLiteStatement lends out one compiled statement, so each acquire must be matched by
    // a release before the statement can be reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zones_settlements";
        return _query;
      }
    };
  }

  /**
   * Empty, because every bound column is a plain string or number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<ZonesSettlements> zonesSettlements) {
    // Fails fast when called from within a suspending Room transaction, which this blocking
    // transaction cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list shares one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already inserted. An empty list commits
    // nothing.
    try {
      __insertionAdapterOfZonesSettlements.insert(zonesSettlements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
