/*
 * Implements CancelledSegmentInfoDao on a Room database, writing rows to and reading rows from the
 * cancelled_segment_info table. An insertion adapter, built once in the constructor, turns each
 * CancelledSegmentInfo into the four placeholders of an INSERT OR REPLACE statement. insertAll
 * runs that adapter inside one transaction, so a list is committed together or rolled back
 * together. getByTripSegmentId binds the segment id into a pooled query, maps every cursor row to
 * a new object, and closes the cursor and releases the statement in finally.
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

import ru.yandex.rasp.data.model.CancelledSegmentInfo;

public final class CancelledSegmentInfoDao_Impl implements CancelledSegmentInfoDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<CancelledSegmentInfo> __insertionAdapterOfCancelledSegmentInfo;

  public CancelledSegmentInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCancelledSegmentInfo = new EntityInsertionAdapter<CancelledSegmentInfo>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `cancelled_segment_info` (`id`,`cancelled_from_title_genitive_segment`,`cancelled_to_title_genitive_segment`,`trip_segment_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CancelledSegmentInfo value) {
        // Placeholders are 1-based and follow the column list above: id, from-title, to-title,
        // trip segment id; a null id is bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCancelledFromTitleGenitiveSegment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCancelledFromTitleGenitiveSegment());
        }
        if (value.getCancelledToTitleGenitiveSegment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCancelledToTitleGenitiveSegment());
        }
        // The trip segment id is a primitive long, so it needs no null check and is always bound.
        stmt.bindLong(4, value.getTripSegmentId());
      }
    };
  }

  /**
   * Reports that this DAO needs no Room type converters.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<CancelledSegmentInfo> cancelledSegmentInfo) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The adapter executes the prepared statement once per element; an empty list writes nothing
      // but the transaction still commits.
      __insertionAdapterOfCancelledSegmentInfo.insert(cancelledSegmentInfo);
      // If any insert throws, this line is skipped and endTransaction rolls back every row written
      // so far.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CancelledSegmentInfo> getByTripSegmentId(final long segmentId) {
    final String _sql = "SELECT * FROM cancelled_segment_info WHERE trip_segment_id = ?";
    // Takes a pooled statement sized for one argument; it must be released in finally so it can be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, segmentId);
    db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, and the lookup throws if a column is absent
      // from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCancelledFromTitleGenitiveSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_from_title_genitive_segment");
      final int _cursorIndexOfCancelledToTitleGenitiveSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_to_title_genitive_segment");
      final int _cursorIndexOfTripSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_segment_id");
      // No matching rows gives an empty list, never null.
      final List<CancelledSegmentInfo> _result = new ArrayList<CancelledSegmentInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CancelledSegmentInfo _item;
        final Long _tmpId;
        // isNull is checked first so a NULL column is kept as null rather than being read through
        // getLong.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpCancelledFromTitleGenitiveSegment;
        if (_cursor.isNull(_cursorIndexOfCancelledFromTitleGenitiveSegment)) {
          _tmpCancelledFromTitleGenitiveSegment = null;
        } else {
          _tmpCancelledFromTitleGenitiveSegment = _cursor.getString(_cursorIndexOfCancelledFromTitleGenitiveSegment);
        }
        final String _tmpCancelledToTitleGenitiveSegment;
        if (_cursor.isNull(_cursorIndexOfCancelledToTitleGenitiveSegment)) {
          _tmpCancelledToTitleGenitiveSegment = null;
        } else {
          _tmpCancelledToTitleGenitiveSegment = _cursor.getString(_cursorIndexOfCancelledToTitleGenitiveSegment);
        }
        final long _tmpTripSegmentId;
        // Read without a null check, matching the primitive long field.
        _tmpTripSegmentId = _cursor.getLong(_cursorIndexOfTripSegmentId);
        _item = new CancelledSegmentInfo(_tmpId,_tmpCancelledFromTitleGenitiveSegment,_tmpCancelledToTitleGenitiveSegment,_tmpTripSegmentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is always closed and the statement returned to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
