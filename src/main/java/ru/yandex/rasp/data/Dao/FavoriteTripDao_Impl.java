/*
 * Room implementation of the three abstract FavoriteTripDao queries against the trip table. Each
 * query binds its string arguments (null becomes SQL NULL), runs a pooled RoomSQLiteQuery, reads
 * at most the first row, and in finally closes the cursor and releases the statement. The two trip
 * lookups map all eight columns into a FavoriteTrip and return null when nothing matches.
 * countAllDays returns the single EXISTS value.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.FavoriteTrip;

public final class FavoriteTripDao_Impl extends FavoriteTripDao {
  private final RoomDatabase db;

  public FavoriteTripDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  /**
   * Reports that these queries need no Room type converters.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  FavoriteTrip findByDateRange(final String favoriteId, final String utcDate) {
    // BETWEEN includes both ends, so an instant equal to day_start_utc or day_end_utc matches.
    // With no ORDER BY, the query does not fix which row comes first when several ranges match.
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND ? BETWEEN day_start_utc AND day_end_utc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null favoriteId binds NULL, and favorite_id = NULL is never true in SQL, so the result is
    // then null.
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    // The second placeholder is the instant, which is compared against both bounds.
    _argIndex = 2;
    if (utcDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utcDate);
    }
    // Room's check that this blocking query is not made inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are resolved by column name, and the lookup throws if the result lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final FavoriteTrip _result;
      // Only the first row is mapped; any further rows are ignored, and an empty result gives
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id and timestamp are primitive longs read without NULL checks; the other six columns
        // keep NULL as null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpDayStartUtc;
        if (_cursor.isNull(_cursorIndexOfDayStartUtc)) {
          _tmpDayStartUtc = null;
        } else {
          _tmpDayStartUtc = _cursor.getString(_cursorIndexOfDayStartUtc);
        }
        final String _tmpDayEndUtc;
        if (_cursor.isNull(_cursorIndexOfDayEndUtc)) {
          _tmpDayEndUtc = null;
        } else {
          _tmpDayEndUtc = _cursor.getString(_cursorIndexOfDayEndUtc);
        }
        final String _tmpDepartureStationId;
        if (_cursor.isNull(_cursorIndexOfDepartureStationId)) {
          _tmpDepartureStationId = null;
        } else {
          _tmpDepartureStationId = _cursor.getString(_cursorIndexOfDepartureStationId);
        }
        final String _tmpArrivalStationId;
        if (_cursor.isNull(_cursorIndexOfArrivalStationId)) {
          _tmpArrivalStationId = null;
        } else {
          _tmpArrivalStationId = _cursor.getString(_cursorIndexOfArrivalStationId);
        }
        final String _tmpFavoriteId;
        if (_cursor.isNull(_cursorIndexOfFavoriteId)) {
          _tmpFavoriteId = null;
        } else {
          _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The argument order must match the FavoriteTrip constructor: id, date, day start, day
        // end, departure, arrival, favorite id, timestamp.
        _result = new FavoriteTrip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  FavoriteTrip findByDate(final String favoriteId, final String date) {
    // ORDER BY id makes the first row the one with the lowest id, so repeated calls pick the same
    // trip among those sharing a date.
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND date = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in findByDateRange, a null favoriteId can match no row.
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    _argIndex = 2;
    // A null date also matches no row, because date = NULL is never true; a dateless trip is only
    // found through countAllDays.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final FavoriteTrip _result;
      // The lowest-id match is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpDayStartUtc;
        if (_cursor.isNull(_cursorIndexOfDayStartUtc)) {
          _tmpDayStartUtc = null;
        } else {
          _tmpDayStartUtc = _cursor.getString(_cursorIndexOfDayStartUtc);
        }
        final String _tmpDayEndUtc;
        if (_cursor.isNull(_cursorIndexOfDayEndUtc)) {
          _tmpDayEndUtc = null;
        } else {
          _tmpDayEndUtc = _cursor.getString(_cursorIndexOfDayEndUtc);
        }
        final String _tmpDepartureStationId;
        if (_cursor.isNull(_cursorIndexOfDepartureStationId)) {
          _tmpDepartureStationId = null;
        } else {
          _tmpDepartureStationId = _cursor.getString(_cursorIndexOfDepartureStationId);
        }
        final String _tmpArrivalStationId;
        if (_cursor.isNull(_cursorIndexOfArrivalStationId)) {
          _tmpArrivalStationId = null;
        } else {
          _tmpArrivalStationId = _cursor.getString(_cursorIndexOfArrivalStationId);
        }
        final String _tmpFavoriteId;
        if (_cursor.isNull(_cursorIndexOfFavoriteId)) {
          _tmpFavoriteId = null;
        } else {
          _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
        }
        final long _tmpTimestamp;
        // Read as a primitive without a NULL check, like id.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new FavoriteTrip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  int countAllDays(final String favoriteId) {
    // A trip counts when its date is NULL or empty; EXISTS yields 1 if any such row exists for the
    // favorite and 0 otherwise.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM trip WHERE favorite_id = ? AND (date IS NULL OR date = ''))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // EXISTS always returns one row; the else branch gives 0 only as a fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 is the single EXISTS value.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor is closed and the pooled statement is returned for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
