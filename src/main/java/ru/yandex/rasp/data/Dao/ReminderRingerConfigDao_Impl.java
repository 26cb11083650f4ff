/*
 * Stores and reads ringer settings for each reminder type through Room. Insert binds the id, the
 * type converted to its stored string, the vibrate and increasing-sound flags as 1 or 0, and the
 * volume. getByReminderType reads the matching row back through the same converter, or returns
 * null when there is none.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.converter.ReminderTypeConverter;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.ReminderRingerConfig;

public final class ReminderRingerConfigDao_Impl extends ReminderRingerConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReminderRingerConfig> __insertionAdapterOfReminderRingerConfig;

  /**
   * One converter instance serves both binding and reading, so the type string written by insert
   * is the one decoded on read.
   */
  private final ReminderTypeConverter __reminderTypeConverter = new ReminderTypeConverter();

  public ReminderRingerConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderRingerConfig = new EntityInsertionAdapter<ReminderRingerConfig>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes on a unique key is deleted and the new one is
        // written in its place.
        return "INSERT OR REPLACE INTO `reminder_ringer_config` (`id`,`reminder_type`,`vibrate_enabled`,`is_sound_increasing`,`volume`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderRingerConfig value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, __reminderTypeConverter.toDatabaseValue(value.getReminderType()));
        // Booleans are stored as 1 and 0; the read side treats any non-zero value as true.
        stmt.bindLong(3, value.getVibrateEnabled() ? 1 : 0);
        stmt.bindLong(4, value.getSoundInIncreasing() ? 1 : 0);
        stmt.bindLong(5, value.getVolume());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ReminderRingerConfig getByReminderType(final String reminderType) {
    final String _sql = "SELECT * FROM reminder_ringer_config WHERE reminder_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (reminderType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, reminderType);
    }
    // Room rejects a blocking query made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing, so a schema mismatch surfaces
      // before any value is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_type");
      final int _cursorIndexOfVibrateEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate_enabled");
      final int _cursorIndexOfSoundInIncreasing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sound_increasing");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      // No row gives null; if several rows share the type, only the first is used.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
      final Reminder.ReminderType _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_cursor.getString(_cursorIndexOfReminderType));
      final boolean _tmpVibrateEnabled = _cursor.getInt(_cursorIndexOfVibrateEnabled) != 0;
      final boolean _tmpSoundInIncreasing = _cursor.getInt(_cursorIndexOfSoundInIncreasing) != 0;
      final int _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
      return new ReminderRingerConfig(_tmpId, _tmpReminderType, _tmpVibrateEnabled, _tmpSoundInIncreasing, _tmpVolume);
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final ReminderRingerConfig reminderRingerConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the written row; without
      // setTransactionSuccessful, endTransaction rolls the write back if an exception escapes.
      final long _result = __insertionAdapterOfReminderRingerConfig.insertAndReturnId(reminderRingerConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
