/*
 * Maps ForecastItem objects to rows of the forecast_item table and back, through a Room
 * RoomDatabase. The constructor builds two statement adapters, one for insert-or-replace and one
 * for delete by id, and every write method reuses them inside its own transaction. Reads bind the
 * forecast id into a pooled query, walk the cursor once, and fill one ForecastItem per row through
 * its setters. The combined read with hourly data runs the interface's default implementation
 * inside a single transaction on this database.
 */
package ru.yandex.weatherlib.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.weatherlib.model.ForecastItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ForecastItemDao_Impl implements ForecastItemDao {
  // Shared database handle; both adapters, every query and every transaction in this class go
  // through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ForecastItem> __insertionAdapterOfForecastItem;

  private final EntityDeletionOrUpdateAdapter<ForecastItem> __deletionAdapterOfForecastItem;

  public ForecastItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert statement is compiled once and bound per item by bind below; its eleven
    // placeholders match the column list in order.
    this.__insertionAdapterOfForecastItem = new EntityInsertionAdapter<ForecastItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item whose id was never set is not stored
        // under key 0; INSERT OR REPLACE replaces a row that conflicts on a unique constraint
        // instead of failing.
        return "INSERT OR REPLACE INTO `forecast_item` (`id`,`forecast_id`,`date`,`date_ts`,`week`,`sunrise`,`sunset`,`rise_begin`,`set_end`,`moon_code`,`moon_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ForecastItem value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getForecastId());
        // Nullable text fields are bound as SQL NULL when absent, because binding a null string is
        // rejected by the statement.
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDate());
        }
        statement.bindLong(4, value.getDateTimestamp());
        statement.bindLong(5, value.getWeek());
        if (value.getSunrise() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSunrise());
        }
        if (value.getSunset() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSunset());
        }
        if (value.getRiseBegin() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getRiseBegin());
        }
        if (value.getSetEnd() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSetEnd());
        }
        // moonCode is a boxed Integer; a null is kept as SQL NULL rather than unboxed, which would
        // throw.
        if (value.getMoonCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getMoonCode());
        }
        if (value.getMoonText() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getMoonText());
        }
      }
    };
    // Only the id is bound, so the other fields of the passed item are ignored and an id with no
    // matching row deletes nothing.
    this.__deletionAdapterOfForecastItem = new EntityDeletionOrUpdateAdapter<ForecastItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `forecast_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ForecastItem value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertForecastItem(final ForecastItem forecastItem) {
    // Refuses to run inside a suspending transaction; the insert then gets its own transaction,
    // which commits only if setTransactionSuccessful is reached, otherwise endTransaction rolls it
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfForecastItem.insertAndReturnId(forecastItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForecastItems(final List<ForecastItem> forecastItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back one per item in the order of the input list, and all items commit together
      // or not at all; an empty list yields an empty id list.
      final List<Long> _result = __insertionAdapterOfForecastItem.insertAndReturnIdsList(forecastItems);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForecastItem(final ForecastItem forecastItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfForecastItem.handle(forecastItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ForecastItem> getForecastItemsByForecastId(final int forecastId) {
    final String _sql = "SELECT * FROM forecast_item WHERE forecast_id = ?";
    // Takes a statement from Room's pool sized for one argument; the finally block releases it
    // only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int forecast id is widened to long for binding.
    _statement.bindLong(_argIndex, forecastId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfForecastId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date_ts");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfSunrise = CursorUtil.getColumnIndexOrThrow(_cursor, "sunrise");
      final int _cursorIndexOfSunset = CursorUtil.getColumnIndexOrThrow(_cursor, "sunset");
      final int _cursorIndexOfRiseBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "rise_begin");
      final int _cursorIndexOfSetEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "set_end");
      final int _cursorIndexOfMoonCode = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_code");
      final int _cursorIndexOfMoonText = CursorUtil.getColumnIndexOrThrow(_cursor, "moon_text");
      // Presized to the row count, so no matching rows gives an empty list, never null.
      final List<ForecastItem> _result = new ArrayList<ForecastItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ForecastItem _item;
        _item = new ForecastItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpForecastId;
        _tmpForecastId = _cursor.getLong(_cursorIndexOfForecastId);
        _item.setForecastId(_tmpForecastId);
        final String _tmpDate;
        // getString yields null for a NULL column, so absent text fields come back as null.
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final long _tmpDateTimestamp;
        _tmpDateTimestamp = _cursor.getLong(_cursorIndexOfDateTimestamp);
        _item.setDateTimestamp(_tmpDateTimestamp);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        _item.setWeek(_tmpWeek);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        _item.setSunrise(_tmpSunrise);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        _item.setSunset(_tmpSunset);
        final String _tmpRiseBegin;
        _tmpRiseBegin = _cursor.getString(_cursorIndexOfRiseBegin);
        _item.setRiseBegin(_tmpRiseBegin);
        final String _tmpSetEnd;
        _tmpSetEnd = _cursor.getString(_cursorIndexOfSetEnd);
        _item.setSetEnd(_tmpSetEnd);
        final Integer _tmpMoonCode;
        // getInt would report NULL as 0, so the null check keeps a missing moon code distinct from
        // a stored code of 0.
        if (_cursor.isNull(_cursorIndexOfMoonCode)) {
          _tmpMoonCode = null;
        } else {
          _tmpMoonCode = _cursor.getInt(_cursorIndexOfMoonCode);
        }
        _item.setMoonCode(_tmpMoonCode);
        final String _tmpMoonText;
        _tmpMoonText = _cursor.getString(_cursorIndexOfMoonText);
        _item.setMoonText(_tmpMoonText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ForecastItem> getForecastItemsWithHourlyByForecastId(final HourlyForecastDao forecastDao,
      final int forecastId) {
    // Runs the interface's default implementation inside one transaction, so the database work it
    // does through this DAO and forecastDao is not interleaved with other committed writes; the
    // result is returned only after the commit is marked.
    __db.beginTransaction();
    try {
      List<ForecastItem> _result = ForecastItemDao.DefaultImpls.getForecastItemsWithHourlyByForecastId(ForecastItemDao_Impl.this, forecastDao, forecastId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
