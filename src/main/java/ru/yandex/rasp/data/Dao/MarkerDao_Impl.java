/*
 * Room implementation of MarkerDao over the marker table. It inserts one Marker, looks markers up
 * by one or several esr codes, and deletes every row. The marker's nested lists are stored as JSON
 * text columns: they are written through Converters and MarkerConverters on insert and read back
 * in __readList, which both lookups share. Each method asserts that it is not inside a suspending
 * transaction. Each read releases its cursor and pooled statement in finally.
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

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.MarkerConverters;
import ru.yandex.rasp.data.model.marker.AeroexpressMarker;
import ru.yandex.rasp.data.model.marker.BusMarker;
import ru.yandex.rasp.data.model.marker.Marker;
import ru.yandex.rasp.data.model.marker.MckMarker;
import ru.yandex.rasp.data.model.marker.MetroMarker;

public final class MarkerDao_Impl extends MarkerDao {
  private final RoomDatabase __db;

  /**
   * Binds a Marker's eight fields to the insert statement's placeholders in column order.
   */
  private final EntityInsertionAdapter<Marker> __insertionAdapterOfMarker;

  /**
   * Converter instance for the marker lists; the branches use the static Converters methods
   * instead.
   */
  private final MarkerConverters __markerConverters = new MarkerConverters();

  /**
   * A reused DELETE statement, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MarkerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarker = new EntityInsertionAdapter<Marker>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row with a clashing key instead of failing. nullif(?, 0)
        // turns an id of 0 into NULL instead of storing 0.
        return "INSERT OR REPLACE INTO `marker` (`id`,`esr_code`,`name`,`branches`,`metro`,`buses`,`mck`,`aeroexpress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Marker value) {
        // The id is always bound; a value of 0 becomes NULL through nullif in the query.
        stmt.bindLong(1, value.getId());
        if (value.getEsrCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEsrCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Null branches stay NULL; a list is stored as JSON text.
        final String _tmp = value.getBranches() == null ? null : Converters.listToJson(value.getBranches());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Unlike the branches, the converter gets the value even when it is null, and only a null
        // result binds NULL.
        final String _tmp_1 = __markerConverters.toMetroJson(value.getMetroMarkers());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __markerConverters.toBusJson(value.getBusMarkers());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __markerConverters.toMckJson(value.getMckMarker());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = __markerConverters.toAeroexpressJson(value.getAeroexpressMarkers());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM marker";
        return _query;
      }
    };
  }

  /**
   * No converter types are needed from outside; both converter classes are used directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Marker marker) {
    // Throws if called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic. endTransaction in finally rolls it back unless
    // setTransactionSuccessful was reached, for example when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMarker.insert(marker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Marker getByEsrCode(final String esrCode) {
    final String _sql = "SELECT * FROM marker WHERE esr_code = ?";
    // The statement comes from a shared pool, sized for one argument. It must be released, which
    // the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null code binds NULL, and esr_code = NULL is never true in SQL, so the method then returns
    // null.
    if (esrCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, esrCode);
    }
    __db.assertNotSuspendingTransaction();
    // A plain query on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Marker> _result = __readList(_cursor);
      // No match gives null; when several rows share the code, the first row the cursor yields is
      // returned.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Marker> getByEsrCodes(final List<String> esrCode) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per code. For example, three codes give IN (?,?,?), bound
    // as arguments 1 to 3.
    _stringBuilder.append("SELECT * FROM marker WHERE esr_code IN (");
    final int _inputSize = esrCode.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : esrCode) {
      // A null entry binds NULL, which matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement can be used
    // again by the next call.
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

  private List<Marker> __readList(final Cursor _cursor) {
    // Column indexes are looked up by name once, before the loop. A missing column throws here
    // instead of giving wrong fields.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfEsrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "esr_code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfBranches = CursorUtil.getColumnIndexOrThrow(_cursor, "branches");
    final int _cursorIndexOfMetroMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "metro");
    final int _cursorIndexOfBusMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "buses");
    final int _cursorIndexOfMckMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "mck");
    final int _cursorIndexOfAeroexpressMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "aeroexpress");
    // Sized to the row count, so the list does not grow while it fills.
    final List<Marker> _result = new ArrayList<Marker>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final int _tmpId = _cursor.getInt(_cursorIndexOfId);
      // NULL text columns become null fields.
      final String _tmpEsrCode = _cursor.isNull(_cursorIndexOfEsrCode) ? null : _cursor.getString(_cursorIndexOfEsrCode);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final List<String> _tmpBranches = _cursor.isNull(_cursorIndexOfBranches) ? null : Converters.stringListFromJson(_cursor.getString(_cursorIndexOfBranches));
      // The marker converters receive null for a NULL column, and their result decides what it
      // reads as; the branches skip the converter and stay null.
      final List<MetroMarker> _tmpMetroMarkers = __markerConverters.parseMetroMarkers(_cursor.isNull(_cursorIndexOfMetroMarkers) ? null : _cursor.getString(_cursorIndexOfMetroMarkers));
      final List<BusMarker> _tmpBusMarkers = __markerConverters.parseBusMarkers(_cursor.isNull(_cursorIndexOfBusMarkers) ? null : _cursor.getString(_cursorIndexOfBusMarkers));
      final MckMarker _tmpMckMarker = __markerConverters.parseMckMarker(_cursor.isNull(_cursorIndexOfMckMarker) ? null : _cursor.getString(_cursorIndexOfMckMarker));
      final List<AeroexpressMarker> _tmpAeroexpressMarkers = __markerConverters.parseAeroexpressMarkers(_cursor.isNull(_cursorIndexOfAeroexpressMarkers) ? null : _cursor.getString(_cursorIndexOfAeroexpressMarkers));
      _result.add(new Marker(_tmpId, _tmpEsrCode, _tmpName, _tmpBranches, _tmpMetroMarkers, _tmpBusMarkers, _tmpMckMarker, _tmpAeroexpressMarkers));
    }
    return _result;
  }
}
