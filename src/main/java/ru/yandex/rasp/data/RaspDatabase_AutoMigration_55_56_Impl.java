/*
 * Upgrades 55 to 56 by creating the trains_station table, keyed by point_key. city and country are
 * its only nullable columns, and no existing table changes.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_55_56_Impl extends Migration {
  public RaspDatabase_AutoMigration_55_56_Impl() {
    super(55, 56);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `trains_station` (`point_key` TEXT NOT NULL, `slug` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `city` TEXT, `region` TEXT NOT NULL, `country` TEXT, PRIMARY KEY(`point_key`))");
  }
}
