/*
 * Generated Room implementation that maps PersonalData to the personal_data table and back. Writes
 * go through two adapters built once in the constructor, each write inside its own transaction.
 * Both reads build a statement per call and share __readFirst, which turns at most one cursor row
 * into a PersonalData. getByAccount defers its query to subscription time, while find runs on the
 * caller's thread.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.PersonalData;

/**
 * document_type holds the numeric document type as text, is_draft is the inverse of verified,
 * last_buy_time the record's timestamp and owner_uid its user id.
 */
public final class PersonalDataDao_Impl extends PersonalDataDao {
  /**
   * Database that every statement, cursor and transaction of this DAO runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonalData> __insertionAdapterOfPersonalData;

  private final EntityDeletionOrUpdateAdapter<PersonalData> __deletionAdapterOfPersonalData;

  /**
   * Adapters are built once here and reused by every insert and delete call.
   */
  public PersonalDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalData = new EntityInsertionAdapter<PersonalData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out any row that collides on a unique key, and nullif turns an
        // id of 0 into NULL, so an unsaved record with id 0 is stored without a caller-chosen id.
        return "INSERT OR REPLACE INTO `personal_data` (`id`,`first_name`,`surname`,`patronymic_name`,`document_type`,`document_number`,`email`,`phone`,`is_draft`,`last_buy_time`,`owner_uid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonalData value) {
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPatronymic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPatronymic());
        }
        // The document type is stored as its decimal text, e.g. 3 becomes "3"; find binds the same
        // form and __readFirst parses it back.
        stmt.bindString(5, String.valueOf(value.getDocumentType()));
        if (value.getDocumentNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDocumentNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        // Verified true writes 0 and false writes 1; __readFirst reads only 0 back as verified.
        stmt.bindLong(9, value.isVerified() ? 0 : 1);
        stmt.bindLong(10, value.getTimestamp());
        stmt.bindLong(11, value.getUserId());
      }
    };
    this.__deletionAdapterOfPersonalData = new EntityDeletionOrUpdateAdapter<PersonalData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone; the other fields of the passed record are ignored, and an
        // id with no row deletes nothing.
        return "DELETE FROM `personal_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonalData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Maybe<PersonalData> getByAccount(final long accountId) {
    // Sorting by last_buy_time descending with LIMIT 1 keeps only the row with the largest
    // timestamp for the account.
    final String _sql = "SELECT * FROM personal_data WHERE owner_uid = ? ORDER BY last_buy_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, accountId);
    // The query runs at each subscription, not now; a null from __readFirst makes the Maybe
    // complete empty instead of emitting.
    return Maybe.fromCallable(new Callable<PersonalData>() {
      @Override
      public PersonalData call() throws Exception {
        // The cursor is closed after each run, but the statement stays acquired so the Maybe can
        // be subscribed again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readFirst(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PersonalData find(final String firstName, final String lastName, final int documentType,
      final String documentNumber, final String email, final long accountId) {
    // Every field is compared with =, and in SQL a comparison with NULL is never true, so a null
    // argument makes the query return no row.
    final String _sql = "SELECT * FROM personal_data WHERE first_name = ? AND surname = ? AND document_type = ? AND document_number = ? AND email = ? AND owner_uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    if (firstName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, firstName);
    }
    if (lastName == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, lastName);
    }
    _statement.bindString(3, String.valueOf(documentType));
    if (documentNumber == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, documentNumber);
    }
    if (email == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, email);
    }
    _statement.bindLong(6, accountId);
    // Runs synchronously on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readFirst(_cursor);
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, on success or failure alike.
      _statement.release();
    }
  }

  @Override
  public void insert(final PersonalData personalData) {
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in a transaction: endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonalData.insert(personalData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PersonalData personalData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPersonalData.handle(personalData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Column indices are resolved before the cursor moves, so a missing column throws even for an
   * empty result. With no row it returns null, and any rows past the first are ignored.
   */
  private static PersonalData __readFirst(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic_name");
    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
    final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_buy_time");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
    if (!_cursor.moveToFirst()) {
      return null;
    }
    int _tmpDocumentType;
    try {
      // Non-numeric text falls back to 0, e.g. "abc" gives 0; a NULL column yields a null string,
      // which parseInt also rejects, so it too becomes 0.
      _tmpDocumentType = Integer.parseInt(_cursor.getString(_cursorIndexOfDocumentType));
    } catch (NumberFormatException e) {
      _tmpDocumentType = 0;
    }
    final String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
    final String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
    final String _tmpPatronymic = _cursor.isNull(_cursorIndexOfPatronymic) ? null : _cursor.getString(_cursorIndexOfPatronymic);
    final String _tmpPhone = _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone);
    final String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
    final String _tmpDocumentNumber = _cursor.isNull(_cursorIndexOfDocumentNumber) ? null : _cursor.getString(_cursorIndexOfDocumentNumber);
    // Only is_draft 0 reads back as verified; 1 or any other value means not verified.
    final boolean _tmpVerified = _cursor.getInt(_cursorIndexOfIsDraft) == 0;
    final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
    // Two constructor slots get null and 0L; id, timestamp and owner user id are then applied
    // through setters.
    final PersonalData _result = new PersonalData(_tmpDocumentType, _tmpLastName, _tmpFirstName, _tmpPatronymic,
        _tmpPhone, _tmpEmail, _tmpDocumentNumber, null, _tmpVerified, 0L, _tmpTimestamp);
    _result.setId(_cursor.getLong(_cursorIndexOfId));
    _result.setTimestamp(_tmpTimestamp);
    _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
    return _result;
  }
}
