/*
 * Writes StationType rows into station_types in one transaction, through an insertion adapter
 * built once in the constructor.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.StationType;

public final class StationTypeDao_Impl extends StationTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StationType> __insertionAdapterOfStationType;

  public StationTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStationType = new EntityInsertionAdapter<StationType>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row that clashes on a unique key overwrite the stored one.
        return "INSERT OR REPLACE INTO `station_types` (`id`,`name`,`name_gen`,`name_acc`,`name_dat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationType value) {
        // Indices 1 to 5 follow the column list. A null name form is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNameGen() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNameGen());
        }
        if (value.getNameAcc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameAcc());
        }
        if (value.getNameDat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameDat());
        }
      }
    };
  }

  /**
   * No type converters are needed, so this list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<StationType> stationTypes) {
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back and no
    // part of the list is kept. An empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationType.insert(stationTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
