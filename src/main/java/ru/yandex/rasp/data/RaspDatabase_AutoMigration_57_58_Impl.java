/*
 * Upgrades 57 to 58 by adding a nullable status column to trains_ticket; rows stored before the
 * upgrade read NULL.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_57_58_Impl extends Migration {
  public RaspDatabase_AutoMigration_57_58_Impl() {
    super(57, 58);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `trains_ticket` ADD COLUMN `status` TEXT DEFAULT NULL");
  }
}
