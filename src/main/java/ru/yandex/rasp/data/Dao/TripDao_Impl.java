/*
 * Implements data access for the trip table on a Room database. One insert adapter writes whole
 * Trip rows, and reusable compiled statements handle the delete and single-column updates. Each
 * finder runs a parameterized SELECT and maps only the first row of its cursor to a Trip, or
 * returns null when there is none. Every write runs in its own transaction that commits only once
 * setTransactionSuccessful is reached, so a failing statement leaves the table unchanged.
 * saveTrips and upsertTrip wrap logic from the abstract TripDao in one transaction, so the writes
 * that logic issues commit or roll back together.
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

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.Trip;

/**
 * Extends the abstract TripDao: it supplies the SQL for its abstract queries and wraps its
 * concrete composite methods in transactions.
 */
public final class TripDao_Impl extends TripDao {
  /**
   * Database that every statement and query runs against; it also owns the transactions each
   * method opens and closes.
   */
  private final RoomDatabase database;

  /**
   * Writes whole Trip rows with INSERT OR REPLACE; it is built once here and reused by insertTrip
   * and insertTrips.
   */
  private final EntityInsertionAdapter tripInsertionAdapter;

  private final SharedSQLiteStatement deleteByFavoriteIdStatement;

  /**
   * Deletes every trip whose timestamp is at or below a bound; used by deleteTrip.
   */
  private final SharedSQLiteStatement deleteOlderThanStatement;

  /**
   * Sets train_tariffs_polling to 1 for a single id; used by clearTripData.
   */
  private final SharedSQLiteStatement updateTariffsPollingStatement;

  /**
   * Sets both train_tariffs_polling and subscription_allowed for a single id; used by updateFlags.
   */
  private final SharedSQLiteStatement updateTariffsAndSubscriptionStatement;

  /**
   * Sets start_polling_time for a single id; used by updatePollingTimestamp.
   */
  private final SharedSQLiteStatement updateStartPollingTimeStatement;

  /**
   * Creates the adapter and shared statements once, up front; the shared statements are acquired
   * and released per call, so the same compiled SQL is reused across calls.
   */
  public TripDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.tripInsertionAdapter = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new Trip with id 0 is inserted without an
        // explicit key value. Any other id is passed through unchanged, and under OR REPLACE a row
        // that conflicts with it is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `trip` (`id`,`date`,`day_start_utc`,`day_end_utc`,`departure_station_id`,`arrival_station_id`,`favorite_id`,`train_tariffs_polling`,`start_polling_time`,`timestamp`,`subscription_allowed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // The id is bound as is; the SQL, not this code, maps 0 to NULL.
        stmt.bindLong(1, value.getId());
        // String fields go through bindNull when the getter returns null. Parameters 3 to 7 repeat
        // the same pattern in column order.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getDayStartUtc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDayStartUtc());
        }
        if (value.getDayEndUtc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayEndUtc());
        }
        if (value.getDepartureStationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartureStationId());
        }
        if (value.getArrivalStationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrivalStationId());
        }
        if (value.getFavoriteId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFavoriteId());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The finders read any nonzero value back as true.
        _tmp = value.getTrainTariffsPolling() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Parameters follow the column list: 8 is the polling flag, 9 is start_polling_time and 10
        // is timestamp. The Trip constructor used by the finders takes timestamp before the
        // polling fields, so both orders have to stay in step with the model.
        stmt.bindLong(9, value.getStartPollingTimestamp());
        stmt.bindLong(10, value.getTimestamp());
        final int _tmp_1;
        _tmp_1 = value.getSubscriptionAllowed() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.deleteByFavoriteIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip WHERE favorite_id = ?";
        return _query;
      }
    };
    this.deleteOlderThanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is inclusive. With a bound of 1000, a row stamped 1000 is deleted and a row
        // stamped 1001 is kept.
        final String _query = "DELETE FROM trip WHERE timestamp <= ?";
        return _query;
      }
    };
    this.updateTariffsPollingStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement only ever writes 1. Writing 0 to the flag goes through the statement that
        // updateFlags uses.
        final String _query = "UPDATE trip SET train_tariffs_polling = 1  WHERE id = ?";
        return _query;
      }
    };
    this.updateTariffsAndSubscriptionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are the polling flag, then the subscription flag, then the id, matching the
        // bind order in updateFlags.
        final String _query = "UPDATE trip SET train_tariffs_polling = ?, subscription_allowed = ?  WHERE id = ?";
        return _query;
      }
    };
    this.updateStartPollingTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trip SET start_polling_time = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  void saveTrips(final String favoriteId, final String date, final List trips) {
    database.beginTransaction();
    try {
      super.saveTrips(favoriteId, date, trips);
      database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception skips that call
      // and the work is rolled back.
      database.endTransaction();
    }
  }

  @Override
  public void deleteByIds(String[] favoriteIds) {
    // Room check that fails fast if this blocking call is made from inside a suspending
    // (coroutine) transaction.
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM trip WHERE favorite_id IN (");
    final int _inputSize = favoriteIds.length;
    // For three ids this produces "DELETE FROM trip WHERE favorite_id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _query = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_query);
    // SQLite placeholders are 1-based, so the first id binds at index 1.
    int _argIndex = 1;
    for (String _item : favoriteIds) {
      // A null id binds NULL. NULL never compares equal under IN, so it matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteTrip(long timestamp) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOlderThanStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The shared statement is released after the transaction ends, so it returns to the pool
      // even when execution throws.
      deleteOlderThanStatement.release(_stmt);
    }
  }

  @Override
  Trip findByFavoriteIdAndDate(String favoriteId, String date) {
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND date = ? ORDER BY id";
    // Pooled query object sized for 2 arguments; the finally block always gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. A missing column throws
      // rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
      final int _cursorIndexOfStartPollingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_polling_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSubscriptionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_allowed");
      final Trip _result;
      // Only the first row is mapped and later matches are ignored. Because of ORDER BY id, that
      // first row is the one with the smallest id.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDate;
        // Text columns are checked with isNull first, so SQL NULL becomes a Java null rather than
        // a string.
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
        final boolean _tmpTrainTariffsPolling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
        // Any nonzero integer reads as true. Values other than 1 written through updateFlags
        // therefore still count as set.
        _tmpTrainTariffsPolling = _tmp != 0;
        final long _tmpStartPollingTimestamp;
        _tmpStartPollingTimestamp = _cursor.getLong(_cursorIndexOfStartPollingTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpSubscriptionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionAllowed);
        _tmpSubscriptionAllowed = _tmp_1 != 0;
        // Argument order differs from the column order: timestamp comes before the polling flag
        // and the start time.
        _result = new Trip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp,_tmpTrainTariffsPolling,_tmpStartPollingTimestamp,_tmpSubscriptionAllowed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both normal and exceptional
      // exits.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Trip findExistingByFavoriteAndDate(String favoriteId, String date) {
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND date = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
      final int _cursorIndexOfStartPollingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_polling_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSubscriptionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_allowed");
      final Trip _result;
      // The first row in SQLite's own output order is mapped; the result is null when no row
      // matches.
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
        final boolean _tmpTrainTariffsPolling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
        _tmpTrainTariffsPolling = _tmp != 0;
        final long _tmpStartPollingTimestamp;
        _tmpStartPollingTimestamp = _cursor.getLong(_cursorIndexOfStartPollingTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpSubscriptionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionAllowed);
        _tmpSubscriptionAllowed = _tmp_1 != 0;
        _result = new Trip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp,_tmpTrainTariffsPolling,_tmpStartPollingTimestamp,_tmpSubscriptionAllowed);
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
  Trip findByFavoriteIdAndUid(String favoriteId, String utcTime) {
    // With no ORDER BY, overlapping ranges return whichever matching row SQLite yields first. A
    // NULL bound or a null utcTime makes BETWEEN unknown, and that row is skipped.
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND ? BETWEEN day_start_utc AND day_end_utc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    _argIndex = 2;
    if (utcTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utcTime);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
      final int _cursorIndexOfStartPollingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_polling_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSubscriptionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_allowed");
      final Trip _result;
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
        final boolean _tmpTrainTariffsPolling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
        _tmpTrainTariffsPolling = _tmp != 0;
        final long _tmpStartPollingTimestamp;
        _tmpStartPollingTimestamp = _cursor.getLong(_cursorIndexOfStartPollingTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpSubscriptionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionAllowed);
        _tmpSubscriptionAllowed = _tmp_1 != 0;
        _result = new Trip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp,_tmpTrainTariffsPolling,_tmpStartPollingTimestamp,_tmpSubscriptionAllowed);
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
  Trip findByFavoriteId(String favoriteId) {
    final String _sql = "Select * FROM trip WHERE favorite_id = ? AND date IS NULL ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (favoriteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, favoriteId);
    }
    // Unlike the write methods, the finders open no transaction of their own; they only run the
    // suspending-transaction check before querying.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
      final int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
      final int _cursorIndexOfDepartureStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_id");
      final int _cursorIndexOfArrivalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_id");
      final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_id");
      final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
      final int _cursorIndexOfStartPollingTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_polling_time");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSubscriptionAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_allowed");
      final Trip _result;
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
        final boolean _tmpTrainTariffsPolling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
        _tmpTrainTariffsPolling = _tmp != 0;
        final long _tmpStartPollingTimestamp;
        _tmpStartPollingTimestamp = _cursor.getLong(_cursorIndexOfStartPollingTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final boolean _tmpSubscriptionAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionAllowed);
        _tmpSubscriptionAllowed = _tmp_1 != 0;
        _result = new Trip(_tmpId,_tmpDate,_tmpDayStartUtc,_tmpDayEndUtc,_tmpDepartureStationId,_tmpArrivalStationId,_tmpFavoriteId,_tmpTimestamp,_tmpTrainTariffsPolling,_tmpStartPollingTimestamp,_tmpSubscriptionAllowed);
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
  public void upsertTrip(Trip trip) {
    database.beginTransaction();
    try {
      super.upsertTrip(trip);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertTrip(Trip trip) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = tripInsertionAdapter.insertAndReturnId(trip);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  long[] insertTrips(List trips) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long[] _result = tripInsertionAdapter.insertAndReturnIdsArray(trips);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearTripData(long tripId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTariffsPollingStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tripId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTariffsPollingStatement.release(_stmt);
    }
  }

  @Override
  public void updateFlags(long tripId, int force, int isSubs) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTariffsAndSubscriptionStatement.acquire();
    int _argIndex = 1;
    // The flags bind first and the id binds last, mirroring the placeholder order in the SQL.
    _stmt.bindLong(_argIndex, force);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, isSubs);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tripId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTariffsAndSubscriptionStatement.release(_stmt);
    }
  }

  @Override
  void updatePollingTimestamp(long tripId, long now) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStartPollingTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, now);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tripId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, like the other shared statements, so a failed update does not hold
      // it.
      updateStartPollingTimeStatement.release(_stmt);
    }
  }
}
