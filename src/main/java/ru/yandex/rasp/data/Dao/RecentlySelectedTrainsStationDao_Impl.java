/*
 * Generated Room implementation that keeps the recently selected train stations in trains_station,
 * converting each station's type to text and back through one TrainsStationTypeConverter. All
 * reads share __readList. insertAll and deleteAll each run in their own transaction, and
 * replaceAll nests both inside an outer one so the table is swapped in a single step. Every method
 * blocks the calling thread.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.converter.TrainsStationTypeConverter;
import ru.yandex.rasp.data.model.TrainsStationEntity;

public final class RecentlySelectedTrainsStationDao_Impl implements RecentlySelectedTrainsStationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrainsStationEntity> __insertionAdapterOfTrainsStationEntity;

  /**
   * A single converter instance serves both for binding and for reading the type column.
   */
  private final TrainsStationTypeConverter __trainsStationTypeConverter = new TrainsStationTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentlySelectedTrainsStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrainsStationEntity = new EntityInsertionAdapter<TrainsStationEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a station that collides on a unique key replaces the stored one
        // instead of failing.
        return "INSERT OR REPLACE INTO `trains_station` (`point_key`,`slug`,`type`,`name`,`city`,`region`,`country`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainsStationEntity value) {
        // Point key, slug, type text, name and region are bound with no null check; only city and
        // country may be null.
        stmt.bindString(1, value.getPointKey());
        stmt.bindString(2, value.getSlug());
        stmt.bindString(3, __trainsStationTypeConverter.toTypeString(value.getType()));
        stmt.bindString(4, value.getName());
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        stmt.bindString(6, value.getRegion());
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trains_station";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TrainsStationEntity> getAll() {
    final String _sql = "SELECT * FROM trains_station";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrainsStationEntity get(final String pointKey) {
    // A null point key binds NULL, which = never matches, so the result is null.
    final String _sql = "SELECT * FROM trains_station WHERE point_key = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pointKey == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pointKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TrainsStationEntity> _result = __readList(_cursor);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<TrainsStationEntity> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter inserts each list element in turn; one failure rolls back the whole batch, and
      // an empty list writes nothing.
      __insertionAdapterOfTrainsStationEntity.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Reuses the prepared statement, which is released after the transaction ends.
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

  /**
   * deleteAll and insertAll open nested transactions inside this one. If insertion throws, the
   * outer transaction is never marked successful, so the delete is undone and the old stations
   * stay.
   */
  @Override
  public void replaceAll(final List<TrainsStationEntity> stations) {
    __db.beginTransaction();
    try {
      deleteAll();
      // Because deletion comes first, a station present in both the old and new lists is simply
      // written back.
      insertAll(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * An instance method rather than static because it uses the converter field; it reads every row
   * in query order and gives an empty list for an empty cursor.
   */
  private List<TrainsStationEntity> __readList(final Cursor _cursor) {
    final int _cursorIndexOfPointKey = CursorUtil.getColumnIndexOrThrow(_cursor, "point_key");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final List<TrainsStationEntity> _result = new ArrayList<TrainsStationEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Only city and country are null-checked when read, matching the two columns bound as
      // nullable.
      _result.add(new TrainsStationEntity(
          _cursor.getString(_cursorIndexOfPointKey),
          _cursor.getString(_cursorIndexOfSlug),
          __trainsStationTypeConverter.fromTypeString(_cursor.getString(_cursorIndexOfType)),
          _cursor.getString(_cursorIndexOfName),
          _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity),
          _cursor.getString(_cursorIndexOfRegion),
          _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry)));
    }
    return _result;
  }
}
