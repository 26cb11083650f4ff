/*
 * Upgrades 53 to 54 by adding a nullable discount_key column to trip_thread; rows stored before
 * the upgrade read NULL.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_53_54_Impl extends Migration {
  public RaspDatabase_AutoMigration_53_54_Impl() {
    super(53, 54);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `trip_thread` ADD COLUMN `discount_key` TEXT DEFAULT NULL");
  }
}
