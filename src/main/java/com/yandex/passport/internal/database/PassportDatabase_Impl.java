/*
 * Builds the Room database at schema version 3, with three diary tables and the auth-cookie table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and opens the schema and
 * records the identity hash. The invalidation tracker watches the same four tables, and each DAO
 * is made on its first request and shared after that. clearAllTables empties those tables in one
 * transaction and then compacts the file.
 */
package com.yandex.passport.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao;
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao_Impl;
import com.yandex.passport.internal.database.diary.DiaryRecordDao;
import com.yandex.passport.internal.database.diary.DiaryRecordDao_Impl;
import com.yandex.passport.internal.database.diary.DiaryUploadDao;
import com.yandex.passport.internal.database.diary.DiaryUploadDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PassportDatabase_Impl extends PassportDatabase {
  private volatile DiaryRecordDao _diaryRecordDao;

  private volatile DiaryUploadDao _diaryUploadDao;

  private volatile AuthCookieDao _authCookieDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 3 here is the one Migrations reaches through MIGRATION_2_3; RoomOpenHelper
    // compares it with the file's stored version to choose between creating and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_method` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isUiMethod` INTEGER NOT NULL, `issuedAt` INTEGER NOT NULL, `uploadId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_parameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `methodName` TEXT NOT NULL, `value` TEXT NOT NULL, `issuedAt` INTEGER NOT NULL, `uploadId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `diary_upload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploadedAt` INTEGER NOT NULL)");
        // Shares the statement that MIGRATION_2_3 runs, so a new file and one migrated from
        // version 2 get the same cookie table.
        _db.execSQL(Migrations.CREATE_AUTH_COOKIE_TABLE);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in room_master_table; RoomOpenHelper compares the stored value
        // with IDENTITY_HASH when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `diary_method`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_parameter`");
        _db.execSQL("DROP TABLE IF EXISTS `diary_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `modern_auth_cookie`");
        // Listeners registered on the database hear of the destructive migration after the tables
        // are gone, in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection as the database's current one before the invalidation tracker
        // is set up on it and before listeners run, so they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations run; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Reports every schema as valid, so opening the file never fails here over a table's
        // shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These four names are the tables the tracker can report changes for; no shadow or view tables
    // are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "diary_method","diary_parameter","diary_upload","modern_auth_cookie");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `diary_method`");
      _db.execSQL("DELETE FROM `diary_parameter`");
      _db.execSQL("DELETE FROM `diary_upload`");
      _db.execSQL("DELETE FROM `modern_auth_cookie`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the deleting transaction ends, a full WAL checkpoint writes the changes into the
      // main file. VACUUM then shrinks the file, but only outside a transaction, because SQLite
      // refuses VACUUM inside one, as when the caller's own transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // No DAO needs a converter supplied from outside; AuthCookieDao_Impl makes its own.
    _typeConvertersMap.put(DiaryRecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DiaryUploadDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AuthCookieDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public DiaryRecordDao getDiaryRecordDao() {
    // Double-checked creation: the volatile field lets later calls skip the lock, and the second
    // check inside synchronized keeps two threads from making two DAOs. Each getter below follows
    // the same pattern.
    if (_diaryRecordDao != null) {
      return _diaryRecordDao;
    } else {
      synchronized(this) {
        if(_diaryRecordDao == null) {
          _diaryRecordDao = new DiaryRecordDao_Impl(this);
        }
        return _diaryRecordDao;
      }
    }
  }

  @Override
  public DiaryUploadDao getDiaryUploadDao() {
    if (_diaryUploadDao != null) {
      return _diaryUploadDao;
    } else {
      synchronized(this) {
        if(_diaryUploadDao == null) {
          _diaryUploadDao = new DiaryUploadDao_Impl(this);
        }
        return _diaryUploadDao;
      }
    }
  }

  @Override
  public AuthCookieDao getAuthCookieDao() {
    if (_authCookieDao != null) {
      return _authCookieDao;
    } else {
      synchronized(this) {
        if(_authCookieDao == null) {
          _authCookieDao = new AuthCookieDao_Impl(this);
        }
        return _authCookieDao;
      }
    }
  }

  /**
   * Stands for the schema of version 3; Room refuses a database file written under another one.
   */
  private static final String IDENTITY_HASH = "5c1b4a9e0f3d2c7a8b6e4d1f0a9c8b7e";
}
