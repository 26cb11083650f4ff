/*
 * Upgrades the schema from 54 to 55. It adds a nullable discount_key column to selling_tariff,
 * then removes discount_key from trip_segment and trip_thread by rebuilding each table. Each
 * rebuild creates a _new_ copy with the 55 layout, copies every other column, drops the old table,
 * renames the copy and recreates its index, and trip_segment also gets a foreign-key check against
 * trip. The spec's onPostMigrate runs last. The whole call runs inside the framework's upgrade
 * transaction, so a failing statement leaves the database at 54.
 */
package ru.yandex.rasp.data;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RaspDatabase_AutoMigration_54_55_Impl extends Migration {
  /**
   * Created once per migration object with its no-argument constructor, and used only for the
   * onPostMigrate hook at the end.
   */
  private final AutoMigrationSpec callback = new RaspDatabase.RemoveDiscountKeyColumnsFromTripSegmentAndTripThreadTables();

  public RaspDatabase_AutoMigration_54_55_Impl() {
    super(54, 55);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // This change is independent of the rebuilds below, and existing selling_tariff rows read
    // NULL.
    database.execSQL("ALTER TABLE `selling_tariff` ADD COLUMN `discount_key` TEXT DEFAULT NULL");
    // ALTER TABLE cannot drop a column on older SQLite versions, so the table is recreated under a
    // temporary name with every trip_segment column except discount_key. The cascade foreign key
    // to trip is kept, so deleting a trip still deletes its segments.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_trip_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arrival` TEXT NOT NULL, `arrival_utc` TEXT, `arrivalPlatform` TEXT, `fromEsr` TEXT NOT NULL, `titleShort` TEXT, `number` TEXT, `uid` TEXT NOT NULL, `title` TEXT NOT NULL, `thread_start_time` TEXT, `days` TEXT, `stops` TEXT, `selling_info` TEXT, `departure` TEXT NOT NULL, `departure_utc` TEXT, `departurePlatform` TEXT, `toEsr` TEXT NOT NULL, `duration` INTEGER NOT NULL, `currency` TEXT, `tariff` TEXT, `except` TEXT, `subtype` BLOB, `type` TEXT, `trip_id` INTEGER NOT NULL, `facilities` BLOB, `is_transfer` INTEGER NOT NULL, `transfer_points` TEXT, `parent_uid` TEXT, `train_tariffs_polling` INTEGER NOT NULL, `receipt_selling_time` TEXT, `train_keys` TEXT, `accessory_selling_info` TEXT, `canonical_uid` TEXT, `tariffs_ids` TEXT, `cancelled` INTEGER, `departure_arrival_state_key` TEXT, `departure_arrival_state_type` TEXT, `departure_arrival_state_fact_time` TEXT, `departure_arrival_state_minutes_from` INTEGER, `departure_arrival_state_minutes_to` INTEGER, `departure_state_key` TEXT, `departure_state_type` TEXT, `departure_state_fact_time` TEXT, `departure_state_minutes_from` INTEGER, `departure_state_minutes_to` INTEGER, `arrival_state_key` TEXT, `arrival_state_type` TEXT, `arrival_state_fact_time` TEXT, `arrival_state_minutes_from` INTEGER, `arrival_state_minutes_to` INTEGER, `arrival_departure_state_key` TEXT, `arrival_departure_state_type` TEXT, `arrival_departure_state_fact_time` TEXT, `arrival_departure_state_minutes_from` INTEGER, `arrival_departure_state_minutes_to` INTEGER, FOREIGN KEY(`trip_id`) REFERENCES `trip`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Columns are named on both sides, so their order does not matter and discount_key is simply
    // not copied. Copying id keeps every segment's identity, and AUTOINCREMENT carries on past the
    // largest copied id.
    database.execSQL("INSERT INTO `_new_trip_segment` (`receipt_selling_time`,`type`,`canonical_uid`,`arrival_departure_state_minutes_from`,`number`,`arrival_departure_state_fact_time`,`titleShort`,`id`,`train_tariffs_polling`,`departurePlatform`,`toEsr`,`trip_id`,`departure_arrival_state_type`,`departure_arrival_state_key`,`arrival_utc`,`arrival_departure_state_key`,`departure_state_key`,`cancelled`,`except`,`departure_state_minutes_to`,`stops`,`departure`,`departure_state_fact_time`,`departure_state_minutes_from`,`arrival_state_minutes_to`,`arrival`,`departure_state_type`,`thread_start_time`,`arrival_state_key`,`title`,`duration`,`uid`,`departure_arrival_state_minutes_from`,`arrival_state_type`,`parent_uid`,`subtype`,`currency`,`tariff`,`tariffs_ids`,`arrivalPlatform`,`arrival_state_minutes_from`,`selling_info`,`fromEsr`,`is_transfer`,`train_keys`,`arrival_departure_state_type`,`arrival_state_fact_time`,`accessory_selling_info`,`departure_arrival_state_fact_time`,`days`,`arrival_departure_state_minutes_to`,`facilities`,`transfer_points`,`departure_utc`,`departure_arrival_state_minutes_to`) SELECT `receipt_selling_time`,`type`,`canonical_uid`,`arrival_departure_state_minutes_from`,`number`,`arrival_departure_state_fact_time`,`titleShort`,`id`,`train_tariffs_polling`,`departurePlatform`,`toEsr`,`trip_id`,`departure_arrival_state_type`,`departure_arrival_state_key`,`arrival_utc`,`arrival_departure_state_key`,`departure_state_key`,`cancelled`,`except`,`departure_state_minutes_to`,`stops`,`departure`,`departure_state_fact_time`,`departure_state_minutes_from`,`arrival_state_minutes_to`,`arrival`,`departure_state_type`,`thread_start_time`,`arrival_state_key`,`title`,`duration`,`uid`,`departure_arrival_state_minutes_from`,`arrival_state_type`,`parent_uid`,`subtype`,`currency`,`tariff`,`tariffs_ids`,`arrivalPlatform`,`arrival_state_minutes_from`,`selling_info`,`fromEsr`,`is_transfer`,`train_keys`,`arrival_departure_state_type`,`arrival_state_fact_time`,`accessory_selling_info`,`departure_arrival_state_fact_time`,`days`,`arrival_departure_state_minutes_to`,`facilities`,`transfer_points`,`departure_utc`,`departure_arrival_state_minutes_to` FROM `trip_segment`");
    // Dropping the old table also drops its indexes, which is why the index is created again after
    // the rename.
    database.execSQL("DROP TABLE `trip_segment`");
    database.execSQL("ALTER TABLE `_new_trip_segment` RENAME TO `trip_segment`");
    // The index name and column must match the entity's declared index, or Room's schema check
    // after the migration fails.
    database.execSQL("CREATE INDEX IF NOT EXISTS `Trip_segment_trip_id_idx` ON `trip_segment` (`trip_id`)");
    // Runs SQLite's foreign_key_check on the rebuilt table and throws if any copied row's trip_id
    // has no matching trip row, so the migration fails instead of keeping orphans.
    DBUtil.foreignKeyCheck(database, "trip_segment");
    // trip_thread has no foreign keys, so no check follows its rebuild.
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_trip_thread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `days` TEXT NOT NULL, `except` TEXT, `isCombined` INTEGER NOT NULL, `number` TEXT, `startTime` TEXT, `startTimeMsk` TEXT, `stops` TEXT, `title` TEXT NOT NULL, `type` TEXT, `uid` TEXT NOT NULL, `canonical_uid` TEXT, `timestamp` INTEGER NOT NULL, `facilities` BLOB, `tariffs_ids` TEXT)");
    database.execSQL("INSERT INTO `_new_trip_thread` (`title`,`type`,`canonical_uid`,`number`,`uid`,`days`,`isCombined`,`except`,`startTime`,`id`,`stops`,`facilities`,`tariffs_ids`,`startTimeMsk`,`timestamp`) SELECT `title`,`type`,`canonical_uid`,`number`,`uid`,`days`,`isCombined`,`except`,`startTime`,`id`,`stops`,`facilities`,`tariffs_ids`,`startTimeMsk`,`timestamp` FROM `trip_thread`");
    database.execSQL("DROP TABLE `trip_thread`");
    database.execSQL("ALTER TABLE `_new_trip_thread` RENAME TO `trip_thread`");
    // The index is created after the copy, so two copied rows sharing a uid and startTime make
    // this statement fail and abort the migration. Rows whose startTime is NULL never clash.
    database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_thread_uid_startTime` ON `trip_thread` (`uid`, `startTime`)");
    // Runs after both tables reach their final form. The spec adds nothing here, but any work put
    // into it would see the 55 schema.
    callback.onPostMigrate(database);
  }
}
