/*
 * Upgrades 56 to 57 by creating the trains_ticket table with a text id primary key. Every column
 * is NOT NULL, and is_used holds an integer.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_56_57_Impl extends Migration {
  public RaspDatabase_AutoMigration_56_57_Impl() {
    super(56, 57);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `trains_ticket` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `url` TEXT NOT NULL, `is_used` INTEGER NOT NULL, `departure_date` TEXT NOT NULL, PRIMARY KEY(`id`))");
  }
}
