/*
 * Upgrades 58 to 59, the version RaspDatabase declares, by adding a nullable backward_info column
 * to trains_ticket; older rows read NULL.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_58_59_Impl extends Migration {
  public RaspDatabase_AutoMigration_58_59_Impl() {
    super(58, 59);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `trains_ticket` ADD COLUMN `backward_info` TEXT DEFAULT NULL");
  }
}
