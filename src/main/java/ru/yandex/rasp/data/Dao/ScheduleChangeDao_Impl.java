/*
 * Writes ScheduleChange records to the schedule_change table with INSERT OR REPLACE, one record
 * per transaction. The adapter binds the id through nullif, so an id of 0 is stored as NULL, and
 * binds the two codes and the hash as given.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.ScheduleChange;

public final class ScheduleChangeDao_Impl extends ScheduleChangeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduleChange> __insertionAdapterOfScheduleChange;

  public ScheduleChangeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleChange = new EntityInsertionAdapter<ScheduleChange>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `schedule_change` (`id`,`from_rasp_code`,`to_rasp_code`,`changes_hashcode`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleChange value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFromRaspCode());
        stmt.bindString(3, value.getToRaspCode());
        stmt.bindLong(4, value.getChangesHashcode());
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ScheduleChange scheduleChange) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleChange.insert(scheduleChange);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
