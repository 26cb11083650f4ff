/*
 * Implements TagsDao on Room: it inserts Tag rows through an adapter, deletes a station pair's
 * tags with a pooled statement, and runs three reads. Writes run inside a database transaction.
 * The two name queries copy rows into lists and close their cursors, while queryTagsForFavorites
 * hands its open cursor to the caller.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.Tag;

public final class TagsDao_Impl extends TagsDao {
  /**
   * Database used for every statement, transaction and query here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  /**
   * Pooled DELETE with four parameters, reused across deleteTags calls through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTags;

  public TagsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Tag whose id is still 0 is inserted
        // without a fixed id. Any other id is written as given and, with OR REPLACE, replaces a
        // clashing row.
        return "INSERT OR REPLACE INTO `tags` (`id`,`from_station`,`to_station`,`tag_name`,`tag_value`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        // Values are bound in the order of the column list, 1 to 5. Null strings are bound as SQL
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteTags = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tags WHERE (from_station = ? AND to_station = ?) OR (from_station = ? AND to_station = ?)";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertTags(final List<Tag> tags) {
    // The whole list goes in one transaction. A failing insert skips setTransactionSuccessful, and
    // endTransaction rolls every row back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteTags(final String fromStationTitle, final String toStationTitle) {
    __db.assertNotSuspendingTransaction();
    // Bound as from, to, to, from to match the placeholders of (from_station = ? AND to_station =
    // ?) OR (from_station = ? AND to_station = ?), so both directions of the pair are deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTags.acquire();
    int _argIndex = 1;
    if (fromStationTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromStationTitle);
    }
    _argIndex = 2;
    if (toStationTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toStationTitle);
    }
    _argIndex = 3;
    if (toStationTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, toStationTitle);
    }
    _argIndex = 4;
    if (fromStationTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromStationTitle);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so the statement returns to the pool even
      // when the delete throws.
      __preparedStmtOfDeleteTags.release(_stmt);
    }
  }

  @Override
  List<String> getAllTagNames() {
    final String _sql = "SELECT DISTINCT tag_name FROM tags";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each distinct name becomes one entry, and a NULL name is kept as null. No rows gives an
      // empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<String> getTagNamesExcluding(final List<String> excludeList) {
    // The IN list gets one placeholder per element. For example, ["a", "b"] builds "... NOT IN
    // (?,?) " and binds "a" at 1 and "b" at 2. The argument count equals the list size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT DISTINCT tag_name FROM tags WHERE tag_name NOT IN (");
    final int _inputSize = excludeList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : excludeList) {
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  Cursor queryTagsForFavorites() {
    final String _sql = "SELECT DISTINCT tag_name, tag_value FROM favorite LEFT JOIN tags ON (from_station = departure_station_id AND to_station = arrival_station_id) OR (from_station = arrival_station_id AND to_station = departure_station_id) WHERE deleted_mark != 1 ORDER BY tag_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is returned open, and the caller owns it; getTagNamesAndValues closes it with
    // try-with-resources.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
