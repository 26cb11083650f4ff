/*
 * Persists and reads train-ticket rows in the trains_ticket table through Room. The constructor
 * builds two reusable statements: an INSERT OR REPLACE adapter that binds each entity's eight
 * fields, and a shared DELETE of every row. insertAll and deleteAll each run one of those
 * statements in its own transaction, replaceAll wraps the interface's default implementation in
 * one transaction, and observeAll returns a Flowable that re-queries the whole table each time
 * Room reports it changed. The status field passes through TrainsTicketStatusConverter both when
 * writing and when reading, so stored text and enum match only if its two methods agree.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.TrainsTicketStatusConverter;
import ru.yandex.rasp.data.model.TrainsTicketEntity;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicket;

public final class TrainsTicketDao_Impl implements TrainsTicketDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrainsTicketEntity;

  /**
   * Shared by the insert binding and the query mapping: toStatusString turns a ticket status into
   * stored text and parseStatus turns that text back.
   */
  private final TrainsTicketStatusConverter __trainsTicketStatusConverter = new TrainsTicketStatusConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrainsTicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a row that conflicts on a unique key is replaced rather than rejected.
    this.__insertionAdapterOfTrainsTicketEntity = new EntityInsertionAdapter<TrainsTicketEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `trains_ticket` (`id`,`title`,`subtitle`,`backward_info`,`url`,`is_used`,`departure_date`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrainsTicketEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getBackwardInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBackwardInfo());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // is_used has no null case: the boolean is stored as 1 or 0, and observeAll reads any
        // nonzero value back as true.
        final int _tmp;
        _tmp = value.isUsed() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getDepartureDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartureDate());
        }
        // A null result from the converter stores NULL in the status column.
        final String _tmp_1 = __trainsTicketStatusConverter.toStatusString(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    // Compiled once and reused through acquire and release; with no WHERE clause it removes every
    // ticket.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trains_ticket";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<TrainsTicketEntity> tickets) {
    // Throws if called from a suspending Room transaction; the whole list goes in one transaction,
    // so if any row fails none of the list is kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrainsTicketEntity.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(final List<TrainsTicketEntity> tickets) {
    // The interface's default replaceAll runs between begin and end, so all its statements commit
    // together or, if it throws, are rolled back together.
    __db.beginTransaction();
    try {
      TrainsTicketDao.super.replaceAll(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement is
    // returned for reuse even when the delete throws.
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
  public Flowable<List<TrainsTicketEntity>> observeAll() {
    final String _sql = "SELECT * FROM trains_ticket";
    // Zero bind arguments because the query has no placeholders; this one statement object serves
    // every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as not needing a transaction, and the array names the only table whose
    // changes trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"trains_ticket"}, new Callable<List<TrainsTicketEntity>>() {
      @Override
      public List<TrainsTicketEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once per run; getColumnIndexOrThrow fails at once if any
          // of the eight columns is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfBackwardInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "backward_info");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_used");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<TrainsTicketEntity> _result = new ArrayList<TrainsTicketEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            final String _tmpBackwardInfo;
            if (_cursor.isNull(_cursorIndexOfBackwardInfo)) {
              _tmpBackwardInfo = null;
            } else {
              _tmpBackwardInfo = _cursor.getString(_cursorIndexOfBackwardInfo);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpIsUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUsed);
            _tmpIsUsed = _tmp != 0;
            final String _tmpDepartureDate;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmpDepartureDate = null;
            } else {
              _tmpDepartureDate = _cursor.getString(_cursorIndexOfDepartureDate);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final TrainsTicket.Status _tmpStatus_1;
            // A NULL status column reaches parseStatus as null, and the converter decides what
            // that maps to.
            _tmpStatus_1 = __trainsTicketStatusConverter.parseStatus(_tmpStatus);
            _result.add(new TrainsTicketEntity(_tmpId,_tmpTitle,_tmpSubtitle,_tmpBackwardInfo,_tmpUrl,_tmpIsUsed,_tmpDepartureDate,_tmpStatus_1));
          }
          return _result;
        } finally {
          // Closed in finally so a mapping failure on any row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because the
        // Flowable may re-run it until then.
        _statement.release();
      }
    });
  }

  /**
   * No extra type converters are declared for this DAO, so an empty list is returned.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
