/*
 * Generated Room implementation that writes RecentStation rows, holding a station code and a saved
 * time, into recent_station, wrapping each insert in a deferred Completable.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.RecentStation;

public final class RecentStationDao_Impl extends RecentStationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentStation> __insertionAdapterOfRecentStation;

  public RecentStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentStation = new EntityInsertionAdapter<RecentStation>(__db) {
      @Override
      public String createQuery() {
        // No nullif here: the station code string is bound as the id, and INSERT OR REPLACE
        // overwrites any row that collides on a unique key.
        return "INSERT OR REPLACE INTO `recent_station` (`id`,`timestamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentStation value) {
        if (value.getStationCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStationCode());
        }
        stmt.bindLong(2, value.getSavedAt());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final RecentStation recentStation) {
    // Nothing is written until subscription, and each subscription inserts again inside its own
    // transaction. An exception reaches the subscriber as an error after rollback.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRecentStation.insert(recentStation);
          __db.setTransactionSuccessful();
          // Callable<Void> can only return null.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
