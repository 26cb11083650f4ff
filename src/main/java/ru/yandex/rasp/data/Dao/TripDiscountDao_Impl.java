/*
 * Stores and lists trip discount rows on a Room database. An INSERT OR REPLACE adapter writes a
 * batch of TripDiscountEntity objects inside one transaction, and getAll reads the whole table
 * back into a list. Insertion and reading use the same five columns.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.TripDiscountEntity;

public final class TripDiscountDao_Impl implements TripDiscountDao {
  private final RoomDatabase database;

  /**
   * Writer for trip_discount rows, built once and reused by insertAll.
   */
  private final EntityInsertionAdapter tripDiscountInsertionAdapter;

  public TripDiscountDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.tripDiscountInsertionAdapter = new EntityInsertionAdapter<TripDiscountEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a repeated insert overwrite the conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `trip_discount` (`key`,`terms_link`,`percent`,`limit_currency`,`limit_value`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripDiscountEntity value) {
        // key, terms_link and limit_currency are bound as NULL when the getter returns null.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getTermsLink() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTermsLink());
        }
        // percent is an int bound as a long; limit_value is bound as a double.
        stmt.bindLong(3, value.getPercent());
        if (value.getLimitCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLimitCurrency());
        }
        stmt.bindDouble(5, value.getLimitValue());
      }
    };
  }

  // This DAO needs no type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List entries) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      tripDiscountInsertionAdapter.insert(entries);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List getAll() {
    final String _sql = "SELECT * FROM trip_discount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTermsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_link");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfLimitCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_currency");
      final int _cursorIndexOfLimitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_value");
      // The list is presized to the row count, so adding each mapped row does not make it grow.
      final List<TripDiscountEntity> _result = new ArrayList<TripDiscountEntity>(_cursor.getCount());
      // moveToNext starts from the position before the first row, so each row is visited exactly
      // once.
      while(_cursor.moveToNext()) {
        final TripDiscountEntity _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpTermsLink;
        if (_cursor.isNull(_cursorIndexOfTermsLink)) {
          _tmpTermsLink = null;
        } else {
          _tmpTermsLink = _cursor.getString(_cursorIndexOfTermsLink);
        }
        final int _tmpPercent;
        _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
        final String _tmpLimitCurrency;
        if (_cursor.isNull(_cursorIndexOfLimitCurrency)) {
          _tmpLimitCurrency = null;
        } else {
          _tmpLimitCurrency = _cursor.getString(_cursorIndexOfLimitCurrency);
        }
        final double _tmpLimitValue;
        _tmpLimitValue = _cursor.getDouble(_cursorIndexOfLimitValue);
        // Constructor arguments follow the column order: key, terms link, percent, limit currency
        // and limit value.
        _item = new TripDiscountEntity(_tmpKey,_tmpTermsLink,_tmpPercent,_tmpLimitCurrency,_tmpLimitValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
