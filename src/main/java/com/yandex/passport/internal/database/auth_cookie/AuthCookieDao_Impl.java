/*
 * Stores, reads and deletes a uid's cookies per domain in modern_auth_cookie. insert writes
 * through an INSERT OR REPLACE adapter, deleteByUid reuses one shared compiled statement, and
 * getByUid runs a fresh query. All three turn the Uid into the same JSON text, so lookups match
 * only rows written through this class's converter.
 */
package com.yandex.passport.internal.database.auth_cookie;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yandex.passport.common.core.Uid;
import com.yandex.passport.internal.database.converters.ArrayListConverter;
import com.yandex.passport.internal.database.converters.UidConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The uid and the cookie list are stored as JSON through the database's converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthCookieDao_Impl implements AuthCookieDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AuthCookieEntity> __insertionAdapterOfAuthCookieEntity;

  // One converter instance per DAO; insert, delete and read must encode the uid the same way, or
  // the uid = ? comparisons stop matching.
  private final UidConverter __uidConverter = new UidConverter();

  private final ArrayListConverter __arrayListConverter = new ArrayListConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  public AuthCookieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthCookieEntity = new EntityInsertionAdapter<AuthCookieEntity>(__db) {
      @Override
      public String createQuery() {
        // The table's key is (uid, domain), so inserting cookies for a domain the uid already has
        // replaces that row, and the uid's rows for other domains stay.
        return "INSERT OR REPLACE INTO `modern_auth_cookie` (`uid`,`cookies`,`domain`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthCookieEntity value) {
        stmt.bindString(1, __uidConverter.uidToJson(value.getUid()));
        stmt.bindString(2, __arrayListConverter.listToJson(value.getCookies()));
        stmt.bindString(3, value.getDomain());
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM modern_auth_cookie WHERE uid = ?";
      }
    };
  }

  @Override
  public void insert(final AuthCookieEntity authCookie) {
    // This is Room's check that the call is not made from inside a suspending transaction; each
    // public method makes it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuthCookieEntity.insert(authCookie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUid(final Uid uid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken for this call and released in the outer finally, even when the
    // delete throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    _stmt.bindString(1, __uidConverter.uidToJson(uid));
    try {
      __db.beginTransaction();
      try {
        // The number of rows removed, one for each domain the uid had; 0 when it had none.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  @Override
  public List<AuthCookieEntity> getByUid(final Uid uid) {
    final String _sql = "SELECT * FROM modern_auth_cookie WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, __uidConverter.uidToJson(uid));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      // Column positions are looked up once by name. The list is sized to the row count and stays
      // empty when the uid has no cookies.
      final List<AuthCookieEntity> _result = new ArrayList<AuthCookieEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Uid _tmpUid = __uidConverter.jsonToUid(_cursor.getString(_cursorIndexOfUid));
        final List<String> _tmpCookies = __arrayListConverter.jsonToList(_cursor.getString(_cursorIndexOfCookies));
        final String _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.add(new AuthCookieEntity(_tmpUid, _tmpCookies, _tmpDomain));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
