/*
 * Records diary uploads and serves the queries that prune and summarize diary rows. Writes go
 * through execute, which binds long arguments and runs one statement in a transaction. Single
 * values come from queryLong and grouped stats from queryRows. Method and parameter rows point to
 * an upload through their uploadId, and the range deletes use that column to decide which rows to
 * keep.
 */
package com.yandex.passport.internal.database.diary;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stats queries give each row as a map from the column's name to its value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaryUploadDao_Impl extends DiaryUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DiaryUploadEntity> __insertionAdapterOfDiaryUploadEntity;

  public DiaryUploadDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfDiaryUploadEntity = new EntityInsertionAdapter<DiaryUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // As in DiaryRecordDao_Impl, an id of 0 gets a fresh AUTOINCREMENT id.
        return "INSERT OR ABORT INTO `diary_upload` (`id`,`uploadedAt`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryUploadEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUploadedAt());
      }
    };
  }

  @Override
  protected long insertUpload(final DiaryUploadEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDiaryUploadEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected DiaryUploadEntity getUploadById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM diary_upload WHERE id=?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Null when no upload has that id; the read runs inside a transaction that is committed
        // after the cursor is read.
        final DiaryUploadEntity _result = _cursor.moveToFirst()
            ? new DiaryUploadEntity(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")), _cursor.getLong(_cursor.getColumnIndexOrThrow("uploadedAt")))
            : null;
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long getLastUploadId() {
    // Gives the newest upload whose uploadedAt lies, bounds included, between the two
    // integer_properties values. It is null when none does, and also when either key is missing,
    // because a comparison with NULL is never true.
    return queryLong("SELECT id FROM diary_upload "
        + "WHERE (SELECT value FROM integer_properties WHERE key='keyDiaryStartTimestamp') <= uploadedAt AND "
        + "uploadedAt <= (SELECT value FROM integer_properties WHERE key='keyDiaryEndTimestamp') "
        + "ORDER BY id DESC LIMIT 1");
  }

  @Override
  public Long getFirstUploadId() {
    // MIN over an empty table still yields one row holding NULL, which queryLong turns into null.
    return queryLong("SELECT MIN(id) FROM diary_upload");
  }

  @Override
  protected void deleteMethodsOlderThan(final long olderThan) {
    // Strictly older: a row issued exactly at olderThan stays.
    execute("DELETE FROM diary_method WHERE issuedAt < ?", olderThan);
  }

  @Override
  protected void deleteParametersOlderThan(final long olderThan) {
    execute("DELETE FROM diary_parameter WHERE issuedAt < ?", olderThan);
  }

  @Override
  protected void deleteMethodsInRange(final long startTs, final long endTs, final long uploadId) {
    // Both bounds are inclusive, and rows with a NULL uploadId or the given uploadId are kept.
    // With range 100 to 200 and uploadId 5, a row at 150 with uploadId 3 is deleted. Rows at 150
    // with uploadId 5 or NULL stay, and so does any row at 201.
    execute("DELETE FROM diary_method WHERE issuedAt >= ? AND issuedAt <= ? AND "
        + "(uploadId IS NOT NULL AND uploadId <> ?)", startTs, endTs, uploadId);
  }

  @Override
  protected void deleteParametersInRange(final long startTs, final long endTs, final long uploadId) {
    execute("DELETE FROM diary_parameter WHERE issuedAt >= ? AND issuedAt <= ? AND "
        + "(uploadId IS NOT NULL AND uploadId <> ?)", startTs, endTs, uploadId);
  }

  @Override
  protected List<Object> queryMethodStats(final long startTs, final long endTs) {
    // Pairs each method row with the parameter rows of the same method name and issuedAt, then
    // counts the pairs per method, UI flag, parameter and value. Two calls of method a at times 10
    // and 20, each with parameter p = x, give one row with cnt 2.
    return queryRows("SELECT m.name as methodName, m.isUiMethod AS uiMethod, p.name AS parameterName, p.value AS value, count(*) as cnt "
        + "FROM diary_method m "
        + "JOIN diary_parameter p ON m.name = p.methodName AND m.issuedAt = p.issuedAt "
        + "WHERE ? <= m.issuedAt AND m.issuedAt <= ? "
        + "GROUP BY m.name, m.isUiMethod, p.name, p.value "
        + "ORDER BY m.name ASC, p.name ASC ", startTs, endTs);
  }

  @Override
  protected List<Object> queryParameterStats(final long startTs, final long endTs) {
    // Counts parameter rows alone, per name, method and value, in the inclusive window, so it
    // needs no matching method row.
    return queryRows("SELECT p.name AS parameterName, p.methodName AS methodName, p.value AS value, count(*) as cnt "
        + "FROM diary_parameter p "
        + "WHERE ? <= p.issuedAt AND p.issuedAt <= ? "
        + "GROUP BY parameterName, p.methodName, p.value "
        + "ORDER BY parameterName ASC", startTs, endTs);
  }

  // Arguments bind in order to positions 1, 2 and so on, and the statement is compiled again on
  // each call.
  private void execute(final String sql, final long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _i = 0; _i < args.length; _i++) {
      _stmt.bindLong(_i + 1, args[_i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private Long queryLong(final String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Null when the query gives no row or a NULL first column.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Object> queryRows(final String sql, final long startTs, final long endTs) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    _statement.bindLong(1, startTs);
    _statement.bindLong(2, endTs);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Object> _result = new ArrayList<Object>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A LinkedHashMap keeps the SELECT's column order. INTEGER cells become Long and every
        // other cell is read with getString, so TEXT stays text and a NULL cell becomes null. The
        // queryMethodStats example maps to methodName a, uiMethod 0 or 1, parameterName p, value x
        // and cnt 2.
        final Map<String, Object> _row = new LinkedHashMap<String, Object>();
        for (int _i = 0; _i < _cursor.getColumnCount(); _i++) {
          _row.put(_cursor.getColumnName(_i), _cursor.getType(_i) == Cursor.FIELD_TYPE_INTEGER ? (Object) _cursor.getLong(_i) : _cursor.getString(_i));
        }
        _result.add(_row);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
