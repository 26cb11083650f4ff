/*
 * Generated Room implementation that stores RecentSearch as id, departure_id, arrival_id and
 * search_time rows in recent_searches. Inserts and deletes by entity go through adapters, deletes
 * by name share one helper over two prepared statements, and every read funnels its cursor into
 * __readList. Each read and each name-based delete filters out row id 1, so that row survives
 * deleteByFrom and deleteByTo. findAll defers its query to subscription, while the other calls
 * block the caller.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.RecentSearch;

/**
 * Row 1 of recent_searches holds the trip form's last pair (RecentSearch.create writes it), so the
 * list queries leave it out.
 */
public final class RecentSearchDao_Impl extends RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  private final EntityDeletionOrUpdateAdapter<RecentSearch> __deletionAdapterOfRecentSearch;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFrom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTo;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a search id of 0 into NULL, and INSERT OR REPLACE overwrites any row that
        // collides on a unique key.
        return "INSERT OR REPLACE INTO `recent_searches` (`id`,`departure_id`,`arrival_id`,`search_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        stmt.bindLong(1, value.getSearchId());
        if (value.getFromName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromName());
        }
        if (value.getToName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToName());
        }
        // search_time holds the timestamp; the newest-first ordering of findAll and findRecent
        // sorts on it.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent_searches` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // Deletion keys on the search id only.
        stmt.bindLong(1, value.getSearchId());
      }
    };
    // Prepared once and reused: acquire hands out the compiled statement and release returns it.
    this.__preparedStmtOfDeleteByFrom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Row 1 is excluded, so deleting by a name that row also uses keeps that row.
        final String _query = "DELETE FROM recent_searches WHERE departure_id = ? AND id != 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_searches WHERE arrival_id = ? AND id != 1";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<List<RecentSearch>> findAll() {
    // Newest first, and both names must be non-null: a row with only a departure is left out here
    // but can appear in findRecent.
    final String _sql = "SELECT * FROM recent_searches WHERE id != 1 AND departure_id IS NOT NULL AND arrival_id IS NOT NULL ORDER BY search_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs per subscription; an empty table still emits an empty list.
    return Maybe.fromCallable(new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readList(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage-collected, so re-subscribing
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public List<RecentSearch> findRecent(final long limit) {
    // Only departure_id must be non-null, so the arrival may be missing. With limit 5 and 8
    // eligible rows, the 5 newest are returned.
    final String _sql = "SELECT * FROM recent_searches WHERE id != 1 AND departure_id IS NOT NULL ORDER BY search_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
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
  public RecentSearch findSearch(final String fromName, final String toName) {
    // Both names are compared with =, so a null name matches no row and the method returns null.
    final String _sql = "SELECT * FROM recent_searches WHERE departure_id = ? AND arrival_id = ? AND id != 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (fromName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fromName);
    }
    if (toName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, toName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<RecentSearch> _result = __readList(_cursor);
      // LIMIT 1 leaves at most one element; an empty list maps to null.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final RecentSearch recentSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentSearch recentSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRecentSearch.handle(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFrom(final String fromName) {
    __executeWithName(__preparedStmtOfDeleteByFrom, fromName);
  }

  @Override
  public void deleteByTo(final String toName) {
    __executeWithName(__preparedStmtOfDeleteByTo, toName);
  }

  /**
   * Shared by deleteByFrom and deleteByTo: the name goes into the statement's single placeholder
   * before the transaction opens, and the statement is released after it ends, whatever the
   * outcome.
   */
  private void __executeWithName(final SharedSQLiteStatement statement, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    __db.beginTransaction();
    try {
      // Every matching row except id 1 is removed; finding no match is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * Reads every row from the cursor's start in query order; an empty cursor gives an empty list,
   * never null.
   */
  private static List<RecentSearch> __readList(final Cursor _cursor) {
    final int _cursorIndexOfSearchId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
    final int _cursorIndexOfToName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
    // Sized to the row count up front so the list does not grow while it fills.
    final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpSearchId = _cursor.getLong(_cursorIndexOfSearchId);
      final String _tmpFromName = _cursor.isNull(_cursorIndexOfFromName) ? null : _cursor.getString(_cursorIndexOfFromName);
      final String _tmpToName = _cursor.isNull(_cursorIndexOfToName) ? null : _cursor.getString(_cursorIndexOfToName);
      final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      _result.add(new RecentSearch(_tmpSearchId, _tmpFromName, _tmpToName, _tmpTimestamp));
    }
    return _result;
  }
}
