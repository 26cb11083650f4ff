/*
 * Stores and reads tariff rows in the tariff_info table through Room. Inserts go through one
 * insertion adapter that maps each TariffInfo field onto a numbered statement parameter. Category
 * and price are turned into strings by the shared TariffConverters instance, and queries map
 * cursor columns back with the same converter, so the write and read directions must stay in step.
 * getByIds builds its IN list for each call, and insertAll writes a whole batch in one
 * transaction.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.converter.TariffConverters;
import ru.yandex.rasp.data.model.tariff.PriceInfo;
import ru.yandex.rasp.data.model.tariff.TariffCategory;
import ru.yandex.rasp.data.model.tariff.TariffInfo;

public final class TariffInfoDao_Impl implements TariffInfoDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TariffInfo> insertionAdapter;

  /**
   * One converter instance serves both the insert binding and the cursor parsing, so a value
   * written by toCategoryString or toPriceJson is read back by parseTariffCategory or
   * parsePriceInfo.
   */
  private final TariffConverters tariffConverters = new TariffConverters();

  public TariffInfoDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TariffInfo>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflicting row is deleted and rewritten instead of raising an error,
        // so saving the same tariff again updates it. The column order here fixes the 1-based
        // indexes used in bind below.
        return "INSERT OR REPLACE INTO `tariff_info` (`tariff_id`,`code`,`category`,`description`,`title`,`url`,`price`,`order`,`is_main`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TariffInfo value) {
        // Indexes 1 to 9 follow the column list in createQuery. Nullable strings are bound as NULL
        // instead of being passed to bindString.
        stmt.bindLong(1, value.getTariffId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        final String _tmp;
        // The category is stored as its converted string, and a null result from the converter
        // leaves the column NULL.
        _tmp = tariffConverters.toCategoryString(value.getCategory());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        final String _tmp_1;
        // Price info is kept as the converter's JSON string in a single text column.
        _tmp_1 = tariffConverters.toPriceJson(value.getPriceInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getOrder());
        final int _tmp_2;
        // SQLite has no boolean type, so is_main is stored as 1 or 0, and getByIds reads any
        // nonzero value back as true.
        _tmp_2 = value.isMain() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void saveAll(List<TariffInfo> tariffInfos) {
    // Delegates to the default body declared on the TariffInfoDao interface, passing this instance
    // so that body can call back into the methods here.
    TariffInfoDao.DefaultImpls.saveAll(this, tariffInfos);
  }

  @Override
  public List<TariffInfo> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id, so the SQL text changes with the list size. For ids
    // [7, 3, 9] the query ends "IN (?,?,?) ORDER BY `order` ASC", and 7, 3 and 9 are bound to
    // parameters 1 to 3.
    _stringBuilder.append("SELECT * FROM tariff_info WHERE tariff_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows come back sorted by the order column, not in the sequence of the ids passed in.
    _stringBuilder.append(") ORDER BY `order` ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, and since tariff_id IN (NULL) is never true, it
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * works whatever the table's physical column order
      // is. A missing column throws before any row is read.
      final int _cursorIndexOfTariffId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfIsMain = CursorUtil.getColumnIndexOrThrow(_cursor, "is_main");
      final List<TariffInfo> _result = new ArrayList<TariffInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpTariffId;
        _tmpTariffId = _cursor.getLong(_cursorIndexOfTariffId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final TariffCategory _tmpCategory;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCategory);
        }
        // The stored category string, or null, goes back through the converter to become a
        // TariffCategory.
        _tmpCategory = tariffConverters.parseTariffCategory(_tmp);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final PriceInfo _tmpPrice;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
        }
        _tmpPrice = tariffConverters.parsePriceInfo(_tmp_1);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsMain;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsMain);
        _tmpIsMain = _tmp_2 != 0;
        // Each row becomes one TariffInfo, built from the nine values in the same order as the
        // insert columns.
        _result.add(new TariffInfo(_tmpTariffId,_tmpCode,_tmpCategory,_tmpDescription,_tmpTitle,_tmpUrl,_tmpPrice,_tmpOrder,_tmpIsMain));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<TariffInfo> tariffInfos) {
    database.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the entire batch.
    database.beginTransaction();
    try {
      insertionAdapter.insert(tariffInfos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
