/*
 * Upgrades the schema from 52 to 53 by adding a nullable discount_key column to trip_segment and
 * creating the trip_discount table, keyed by key.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_52_53_Impl extends Migration {
  public RaspDatabase_AutoMigration_52_53_Impl() {
    super(52, 53);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // Existing rows read NULL, so no data has to be copied.
    database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `discount_key` TEXT DEFAULT NULL");
    database.execSQL("CREATE TABLE IF NOT EXISTS `trip_discount` (`key` TEXT NOT NULL, `terms_link` TEXT NOT NULL, `percent` INTEGER NOT NULL, `limit_currency` TEXT NOT NULL, `limit_value` REAL NOT NULL, PRIMARY KEY(`key`))");
  }
}
