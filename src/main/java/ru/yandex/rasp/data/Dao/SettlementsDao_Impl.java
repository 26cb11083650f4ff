/*
 * Stores and reads Settlement rows in the settlement table through Room's RoomDatabase, as the
 * concrete form of SettlementsDao. The constructor builds one insertion adapter and one shared
 * delete statement, and every call reuses them. insertAll and deleteAll each wrap their statement
 * in a database transaction. getListById runs a one-off query that filters through
 * zones_settlements and maps each cursor row back to a Settlement. Each method first asserts that
 * it is not running inside a suspending transaction.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.Settlement;

public final class SettlementsDao_Impl extends SettlementsDao {
  /**
   * Database that owns the connection, the transactions and the query execution for every method
   * here.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; it compiles the INSERT and binds each Settlement into it for
   * insertAll.
   */
  private final EntityInsertionAdapter<Settlement> __insertionAdapterOfSettlement;

  /**
   * Pooled DELETE statement: acquire hands out a compiled statement and release returns it, so
   * later calls reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SettlementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettlement = new EntityInsertionAdapter<Settlement>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique key overwrites it
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `settlement` (`id`,`title`,`country`,`country_code`,`region`,`geoId`,`longitude`,`latitude`,`use_in_suggests`,`title_genitive`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settlement value) {
        // Bind indices 1 to 10 follow the column list order of the INSERT. A null string is bound
        // as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryName());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountryCode());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRegion());
        }
        // The geoId column is filled from getYandexCode.
        if (value.getYandexCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYandexCode());
        }
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getLatitude());
        // Columns 9 and 10, use_in_suggests and title_genitive, are bound as NULL for every
        // inserted row.
        stmt.bindNull(9);
        stmt.bindNull(10);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM settlement";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final Collection settlements) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If insert throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the whole batch back, so a partial collection is
    // never stored. An empty collection commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettlement.insert(settlements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns to the pool even when the delete fails.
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

  @Override
  public List<Settlement> getListById(final long zoneId) {
    // Selects the settlements whose id is linked to the given zone in zones_settlements. A zone
    // with no links yields an empty list, not null.
    final String _sql = "SELECT * FROM settlement WHERE id IN (SELECT settlement_id FROM zones_settlements WHERE zone_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction. The cursor is closed and the pooled query released in
    // finally, whatever happens during mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // instead of reading a wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfGeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "geoId");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfUseInSuggests = CursorUtil.getColumnIndexOrThrow(_cursor, "use_in_suggests");
      final int _cursorIndexOfTitleGenitive = CursorUtil.getColumnIndexOrThrow(_cursor, "title_genitive");
      // Presized to the row count so the list does not grow while it fills.
      final List<Settlement> _result = new ArrayList<Settlement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Settlement _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCountryCode;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountryCode = null;
        } else {
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpGeoId;
        if (_cursor.isNull(_cursorIndexOfGeoId)) {
          _tmpGeoId = null;
        } else {
          _tmpGeoId = _cursor.getString(_cursorIndexOfGeoId);
        }
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final String _tmpUseInSuggests;
        if (_cursor.isNull(_cursorIndexOfUseInSuggests)) {
          _tmpUseInSuggests = null;
        } else {
          _tmpUseInSuggests = _cursor.getString(_cursorIndexOfUseInSuggests);
        }
        final String _tmpTitleGenitive;
        if (_cursor.isNull(_cursorIndexOfTitleGenitive)) {
          _tmpTitleGenitive = null;
        } else {
          _tmpTitleGenitive = _cursor.getString(_cursorIndexOfTitleGenitive);
        }
        // The constructor order differs from the column order: geoId is third, two nulls follow
        // region, and latitude comes before longitude. For example, a row with longitude 37.6 and
        // latitude 55.7 is passed as (…, 55.7, 37.6, …).
        _item = new Settlement(_tmpId,_tmpTitle,_tmpGeoId,_tmpRegion,null,null,_tmpLatitude,_tmpLongitude,_tmpCountry,_tmpCountryCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
