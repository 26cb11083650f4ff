/*
 * Inserts diary method and parameter rows, each in its own transaction, and returns the row id
 * that SQLite assigned.
 */
package com.yandex.passport.internal.database.diary;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiaryRecordDao_Impl extends DiaryRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DiaryMethodEntity> __insertionAdapterOfDiaryMethodEntity;

  private final EntityInsertionAdapter<DiaryParameterEntity> __insertionAdapterOfDiaryParameterEntity;

  public DiaryRecordDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfDiaryMethodEntity = new EntityInsertionAdapter<DiaryMethodEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so AUTOINCREMENT picks the next id: an entity with id
        // 0 inserted after row 7 becomes row 8. A nonzero id is stored as given, and OR ABORT
        // makes a duplicate id fail the insert with an exception.
        return "INSERT OR ABORT INTO `diary_method` (`id`,`name`,`isUiMethod`,`issuedAt`,`uploadId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryMethodEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(3, value.isUiMethod() ? 1 : 0);
        stmt.bindLong(4, value.getIssuedAt());
        // A missing upload id is stored as NULL, and the range deletes in DiaryUploadDao_Impl keep
        // such rows.
        if (value.getUploadId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUploadId());
        }
      }
    };
    this.__insertionAdapterOfDiaryParameterEntity = new EntityInsertionAdapter<DiaryParameterEntity>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as for diary_method: an id of 0 gets a fresh id.
        return "INSERT OR ABORT INTO `diary_parameter` (`id`,`name`,`methodName`,`value`,`issuedAt`,`uploadId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiaryParameterEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getMethodName());
        stmt.bindString(4, value.getValue());
        stmt.bindLong(5, value.getIssuedAt());
        // As with methods, a NULL upload id keeps the row out of the range deletes.
        if (value.getUploadId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUploadId());
        }
      }
    };
  }

  @Override
  public long insertMethod(final DiaryMethodEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row's id, either the one nullif let SQLite assign or the one the entity gave.
      final long _result = __insertionAdapterOfDiaryMethodEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertParameter(final DiaryParameterEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDiaryParameterEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
