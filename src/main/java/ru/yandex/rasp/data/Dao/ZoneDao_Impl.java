/*
 * Room DAO for zones: inserts replace existing rows, clearAll empties the table, and three lookups
 * each return one zone or null. Every read goes through __query, which maps rows to Zone and
 * releases the statement, and then __first, which keeps the first row. Two of the lookups join
 * zones_stations to find zones by station.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.Zone;

/**
 * The zone table keeps title as the zone's name, majority as its type and settlementId as its
 * parent id. Zone has no value for country_code or settlementTitle, so they are written as NULL
 * and "".
 */
public final class ZoneDao_Impl extends ZoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public ZoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE, so a zone with an existing id overwrites the stored row; insertZones
        // writes the whole list in one transaction.
        return "INSERT OR REPLACE INTO `zone` (`id`,`code`,`title`,`majority`,`country`,`country_code`,`settlementId`,`settlementTitle`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getType());
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        stmt.bindNull(6);
        stmt.bindLong(7, value.getParentId());
        stmt.bindString(8, "");
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zone";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Zone> getAll() {
    final String _sql = "SELECT * FROM zone";
    // getAll has no ORDER BY, so the row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __query(_statement);
  }

  @Override
  void insertZones(final List<Zone> zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZone.insert(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is acquired before the transaction and released in finally, so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public Zone findById(final long id) {
    final String _sql = "SELECT * FROM zone WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // A missing id yields an empty list, which __first turns into null.
    return __first(__query(_statement));
  }

  /**
   * The zone holding most of the given stations.
   */
  @Override
  public Zone findByKeys(final List keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT zone.* FROM zone INNER JOIN zones_stations ON zone.id = zones_stations.zone_id WHERE zones_stations.station_id IN (");
    // Joins each key to its zones, counts the matches per zone and ranks by that count, then by
    // majority; LIMIT 1 keeps the top. For keys a, b, c where zone 1 links a and b and zone 2
    // links c, zone 1 wins with a count of 2.
    final int _inputSize = keys.size();
    // An empty list gives IN (), which matches no rows, so the result is null.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY zone.id ORDER BY COUNT(*) DESC, zone.majority DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound through toString and nulls as NULL; a NULL key joins no row.
    for (Object _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item.toString());
      }
      _argIndex++;
    }
    return __first(__query(_statement));
  }

  /**
   * The zone the station with this id belongs to.
   */
  @Override
  public Zone findByName(final String name) {
    // A station linked to several zones resolves to the one with the highest majority.
    final String _sql = "SELECT zone.* FROM zone INNER JOIN zones_stations ON zone.id = zones_stations.zone_id WHERE zones_stations.station_id = ? ORDER BY zone.majority DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return __first(__query(_statement));
  }

  /**
   * An empty list gives null; otherwise the first row, which the ORDER BY and LIMIT 1 queries make
   * the chosen one.
   */
  private static Zone __first(final List<Zone> zones) {
    return zones.isEmpty() ? null : zones.get(0);
  }

  private List<Zone> __query(final RoomSQLiteQuery _statement) {
    // Room rejects this blocking read from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow makes a renamed column fail loudly rather than read wrong data;
      // country_code and settlementTitle are not read back.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "majority");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "settlementId");
      final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new Zone(
            _cursor.getLong(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.getInt(_cursorIndexOfType),
            null,
            _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry),
            _cursor.getLong(_cursorIndexOfParentId),
            null));
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in every case, so callers never release it themselves.
      _statement.release();
    }
  }
}
