/*
 * Upgrades the app's Room database schema step by step: each static Migration field moves the
 * SQLite file from one version number to the next by executing SQL against the
 * SupportSQLiteDatabase it is handed. Most steps either add columns or rebuild a table by creating
 * a temporary copy with the target schema, copying rows across, dropping the old table and
 * renaming the copy into place. A few steps also read rows through a Cursor and rewrite them in
 * Java: renumbering favorites, moving expiration dates, converting orders and tickets into new
 * tables, removing duplicate tickets and filling ticket columns from order providers. Shared
 * private helpers create the two tag-cleanup triggers used by several steps and parse the
 * timestamp text stored in ticket and order rows. The steps assume the table layout left by the
 * previous version, so their SQL only holds when Room runs them in version order.
 */
package ru.yandex.rasp.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ru.yandex.rasp.data.model.Reminder;

import timber.log.Timber;

/**
 * Holds only static members: Room receives these Migration objects and runs the one whose start
 * version matches the stored database version, chaining later ones up to the current version.
 */
public abstract class Migrations {

    /**
     * Jumps straight from version 20 to 23, so Room can use this single step for a version 20
     * database instead of chaining the two shorter steps declared below. It rebuilds every listed
     * table into its version 23 layout, including the indexes and triggers that layout needs.
     */
    public static final Migration migration20To23 = new Migration(20, 23) {
        // Tables are rebuilt one after another, and some steps read tables handled later: the
        // station update reads the settlement table before that table is rebuilt, and the trigger
        // helpers at the end need both favorite and trip in their final form.
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Each pair names a temporary build table and the final table name. The build table is
            // created with the target schema, filled from the old table, the old table is dropped
            // and the build table is renamed to take its place.
            final String recentSearchesTemp = "recent_searches_room";
            final String recentSearchesRoom = "recent_searches";

            final String recentStationTemp = "recent_station_room";
            final String recentStationRoom = "recent_station";

            final String stationTemp = "station_room";
            final String stationRoom = "station";

            final String zoneTemp = "zone_room";
            final String zoneRoom = "zone";

            final String settlementTemp = "settlement_room";
            final String settlementRoom = "settlement";

            final String zonesStationsTemp = "zones_stations_room";
            final String zonesStationsRoom = "zones_stations";

            final String zonesSettlementsTemp = "zones_settlements_room";
            final String zonesSettlementsRoom = "zones_settlements";

            final String teaserTemp = "teaser_room";
            final String teaserRoom = "teaser";

            final String reminderTemp = "reminder_room";
            final String reminderRoom = "reminder";

            final String tagsTemp = "tags_room";
            final String tagsRoom = "tags";

            final String threadTemp = "thread_room";
            final String threadRoom = "thread";

            final String tripThreadTemp = "trip_thread_room";
            final String tripThreadRoom = "trip_thread";

            final String rtStationTemp = "rtstation_room";
            final String rtStationRoom = "rtstation";

            final String favoriteTemp = "favorite_room";
            final String favoriteRoom = "favorite";

            final String tripTemp = "trip_room";
            final String tripRoom = "trip";

            final String tripSegmentTemp = "trip_segment_room";
            final String tripSegmentRoom = "trip_segment";

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + recentSearchesTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`departure_id` TEXT, " +
                "`arrival_id` TEXT" +
            ")");
            // Copies rows column by column so that the rebuilt table keeps existing ids; the
            // AUTOINCREMENT key of the new table continues from the copied values.
            database.execSQL("INSERT INTO `" + recentSearchesTemp + "` " +
                "(`id`,`departure_id`,`arrival_id`) " +
                    "SELECT `id`,`departure_id`,`arrival_id` " +
                    "FROM `" + recentSearchesRoom + "`");

            // The old table must be dropped before the rename, otherwise the rename would collide
            // with an existing name.
            database.execSQL("DROP TABLE IF EXISTS `" + recentSearchesRoom + "`");

            // After the rename, an insert trigger is created on the final table: once the row
            // count passes 21 it deletes the row whose id is 20 below the new one, for example
            // inserting id 30 deletes id 10 if it still exists.
            database.execSQL("ALTER TABLE `" + recentSearchesTemp + "` " +
                "RENAME TO `" + recentSearchesRoom + "`");

            /* create triggers */
            database.execSQL("CREATE TRIGGER `delete_till_20` AFTER " +
                "INSERT ON `" + recentSearchesRoom + "` " +
                "WHEN (select count(*) from `" + recentSearchesRoom + "`) > 21 " +
                "BEGIN " +
                "DELETE FROM `" + recentSearchesRoom + "` " +
                "WHERE `" + recentSearchesRoom + "`.`id` = " +
                "NEW.`id` - 20;" +
                " END;");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + recentStationTemp + "` (" +
                "`id` TEXT NOT NULL, " +
                "`timestamp` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
            ")");
            // Recent stations keep only id and timestamp; both are NOT NULL in the new table, so a
            // NULL in the old table would make this insert fail.
            database.execSQL("INSERT INTO `" + recentStationTemp + "` " +
                "(`id`,`timestamp`) " +
                "SELECT `id`,`timestamp` " +
                "FROM `" + recentStationRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + recentStationRoom + "`");

            // After the rename, a trigger is created so that any insert bringing the table above
            // three rows deletes every row sharing the smallest timestamp; two rows tied at the
            // minimum are both removed.
            database.execSQL("ALTER TABLE `" + recentStationTemp + "` " +
                "RENAME TO `" + recentStationRoom + "`");

            /* create triggers */
            database.execSQL("CREATE TRIGGER `delete_recent_stations_till_3` " +
                "AFTER INSERT ON `" + recentStationRoom + "` " +
                "WHEN (select count(*) from `" + recentStationRoom + "`) > 3 " +
                "BEGIN " +
                "DELETE FROM `" + recentStationRoom + "` " +
                "WHERE `" + recentStationRoom + "`.`timestamp` = " +
                "(SELECT MIN(`timestamp`) FROM `" + recentStationRoom + "`); " +
                "END;");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + stationTemp + "` (" +
                "`id` TEXT NOT NULL, " +
                "`direction` TEXT, " +
                "`city` TEXT, " +
                "`title` TEXT NOT NULL, " +
                "`importance` INTEGER NOT NULL, " +
                "`region` TEXT, " +
                "`need_directions` INTEGER NOT NULL, " +
                "`latitude` REAL NOT NULL, " +
                "`longitude` REAL NOT NULL, " +
                "`titleShort` TEXT, " +
                "`raspCode` INTEGER NOT NULL, " +
                "`country` TEXT, " +
                "`countryCode` TEXT, " +
                "`esr` TEXT NOT NULL, " +
                "`title_search` TEXT NOT NULL, " +
                "`is_meta` INTEGER NOT NULL, " +
                "`hide_for_suggests` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
            ")");
            // Columns are matched by position, not name: old esr becomes the new id, old clear_esr
            // becomes the new esr, hasDuplicates fills need_directions, and a constant 0 fills
            // hide_for_suggests. NULLs fall back to importance 100, need_directions 1, and 0 for
            // latitude, longitude and raspCode.
            database.execSQL("INSERT INTO `" + stationTemp + "`" +
                "(`id`,`direction`,`city`,`title`,`importance`," +
                    "`region`,`need_directions`,`latitude`,`longitude`," +
                    "`titleShort`,`raspCode`,`country`,`countryCode`," +
                    "`esr`,`title_search`,`is_meta`,`hide_for_suggests`) " +
                "SELECT " +
                    "`esr`,`direction`,`city`,`title`,IFNULL(`importance`, 100) `importance`," +
                    "`region`,IFNULL(`hasDuplicates`, 1) `hasDuplicates`,IFNULL(`latitude`, 0) `latitude`," +
                    "IFNULL(`longitude`, 0) `longitude`,`titleShort`,IFNULL(`raspCode`,0) `raspCode`,`country`," +
                    "`countryCode`,`clear_esr`,`title_search`,`is_meta`, 0 " +
                "FROM `" + stationRoom + "`");

            // Dropping the old station table also drops any indexes defined on it, which is why
            // the indexes are recreated below.
            database.execSQL("DROP TABLE IF EXISTS `" + stationRoom + "`");

            // Renaming puts the rebuilt table under the name the later statements and the Room
            // entity refer to.
            database.execSQL("ALTER TABLE `" + stationTemp + "` " +
                "RENAME TO `" + stationRoom + "`");

            // Marks stations hidden from suggestions when their esr equals the id of a settlement
            // flagged 'no' for use_in_suggests. This reads the settlement table as it was before
            // migration, because that table is rebuilt further down.
            database.execSQL("UPDATE `" + stationRoom + "` SET `hide_for_suggests` = 1 " +
                "WHERE `" + stationRoom + "`.`esr` IN " +
                    "(SELECT `settlement`.`id` FROM `settlement` WHERE `settlement`.`use_in_suggests` == 'no')");

            // Three separate single-column indexes are built on title_search, longitude and
            // latitude, matching the index names the station entity expects.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`" + stationRoom + "_title_search_idx` " +
                "ON `" + stationRoom + "` (`title_search`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`" + stationRoom + "_longitude_idx` " +
                "ON `" + stationRoom + "` (`longitude`)");
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`" + stationRoom + "_latitude_idx` " +
                "ON `" + stationRoom + "` (`latitude`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + zoneTemp + "` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`code` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`majority` INTEGER NOT NULL, " +
                    "`country` TEXT, " +
                    "`country_code` TEXT, " +
                    "`settlementId` INTEGER NOT NULL, " +
                    "`settlementTitle` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`)" +
            ")");
            // The new country and country_code columns are not copied, so every migrated zone has
            // NULL in both; a NULL majority becomes 0 to satisfy NOT NULL.
            database.execSQL("INSERT INTO `" + zoneTemp + "` " +
                "(`id`,`code`,`title`,`majority`,`settlementId`,`settlementTitle`) " +
                " SELECT `id`,`code`,`title`,IFNULL(`majority`,0) `majority`,`settlementId`,`settlementTitle` " +
                "FROM `" + zoneRoom + "`");

            // Drop and rename follow the same order as for every other table in this step.
            database.execSQL("DROP TABLE IF EXISTS `" + zoneRoom + "`");

            database.execSQL("ALTER TABLE `" + zoneTemp + "` " +
                "RENAME TO `" + zoneRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + settlementTemp + "` (" +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`country` TEXT, " +
                "`country_code` TEXT, " +
                "`region` TEXT, " +
                "`geoId` TEXT, " +
                "`longitude` REAL NOT NULL, " +
                "`latitude` REAL NOT NULL, " +
                "`use_in_suggests` TEXT, " +
                "PRIMARY KEY(`id`)" +
            ")");
            // Settlement columns are copied one to one; longitude, latitude and title are NOT NULL
            // in the new layout, so NULLs there would stop the copy.
            database.execSQL("INSERT INTO `" + settlementTemp + "`" +
                "(`id`,`title`,`country`,`country_code`,`region`,`geoId`,`longitude`,`latitude`,`use_in_suggests`) " +
                " SELECT `id`,`title`,`country`,`country_code`,`region`,`geoId`,`longitude`,`latitude`,`use_in_suggests` " +
                "FROM `" + settlementRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + settlementRoom + "`");

            database.execSQL("ALTER TABLE `" + settlementTemp + "` " +
                "RENAME TO `" + settlementRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + zonesStationsTemp + "` (" +
                "`id` TEXT NOT NULL, " +
                "`zone_id` INTEGER NOT NULL, " +
                "`station_id` TEXT NOT NULL, " +
                "`direction_id` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
            ")");
            // A NULL direction_id is stored as 0 so that the NOT NULL column can accept it.
            database.execSQL("INSERT INTO `" + zonesStationsTemp + "`" +
                "(`id`,`zone_id`,`station_id`,`direction_id`) " +
                " SELECT `id`,`zone_id`,`station_id`,IFNULL(`direction_id`,0) `direction_id` " +
                "FROM `" + zonesStationsRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + zonesStationsRoom + "`");

            database.execSQL("ALTER TABLE `" + zonesStationsTemp + "` " +
                "RENAME TO `" + zonesStationsRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + zonesSettlementsTemp + "` (" +
                "`id` TEXT NOT NULL, " +
                "`zone_id` INTEGER NOT NULL, " +
                "`settlement_id` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`)" +
            ")");
            // Zone-to-settlement links are copied unchanged; id, zone_id and settlement_id must
            // all be non-NULL.
            database.execSQL("INSERT INTO `" + zonesSettlementsTemp + "`" +
                "(`id`,`zone_id`,`settlement_id`) " +
                " SELECT `id`,`zone_id`,`settlement_id` " +
                "FROM `" + zonesSettlementsRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + zonesSettlementsRoom + "`");

            database.execSQL("ALTER TABLE `" + zonesSettlementsTemp + "` " +
                "RENAME TO `" + zonesSettlementsRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + teaserTemp + "` (" +
                "`teaser_id` INTEGER NOT NULL, " +
                "PRIMARY KEY(`teaser_id`)" +
            ")");
            // Only teaser_id survives; any other column in the old teaser table is discarded with
            // the table.
            database.execSQL("INSERT INTO `" + teaserTemp + "`" +
                "(`teaser_id`) " +
                " SELECT `teaser_id` " +
                "FROM `" + teaserRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + teaserRoom + "`");

            database.execSQL("ALTER TABLE `" + teaserTemp + "` " +
                "RENAME TO `" + teaserRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + reminderTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`uid` TEXT NOT NULL, " +
                "`trainNumber` TEXT NOT NULL, " +
                "`trainName` TEXT NOT NULL, " +
                "`departureTime` TEXT NOT NULL, " +
                "`action` TEXT NOT NULL" +
            ")");
            // A NULL trainNumber is stored as an empty string; trainName, departureTime and action
            // are copied as they are and must be non-NULL.
            database.execSQL("INSERT INTO `" + reminderTemp + "`" +
                "(`id`,`uid`,`trainNumber`,`trainName`,`departureTime`,`action`) " +
                "SELECT `id`,`uid`,IFNULL(`trainNumber`,'') `trainNumber`,`trainName`,`departureTime`,`action` " +
                "FROM `" + reminderRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + reminderRoom + "`");

            database.execSQL("ALTER TABLE `" + reminderTemp + "` " +
                "RENAME TO `" + reminderRoom + "`");

            // Adds a unique index on action, so existing reminders must not share an action value,
            // otherwise index creation fails and the migration aborts.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_" + reminderRoom + "_action` " +
                "ON `" + reminderRoom + "` (`action`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tagsTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`from_station` TEXT NOT NULL, " +
                "`to_station` TEXT NOT NULL, " +
                "`tag_name` TEXT NOT NULL, " +
                "`tag_value` TEXT NOT NULL" +
            ")");
            // Tags are copied with their ids; the trigger helpers called at the end delete from
            // this table when a station pair loses its last favorite and trip.
            database.execSQL("INSERT INTO `" + tagsTemp + "`" +
                "(`id`,`from_station`,`to_station`,`tag_name`,`tag_value`) " +
                " SELECT `id`,`from_station`,`to_station`,`tag_name`,`tag_value` " +
                "FROM `" + tagsRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + tagsRoom + "`");

            database.execSQL("ALTER TABLE `" + tagsTemp + "` " +
                "RENAME TO `" + tagsRoom + "`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tripThreadTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`days` TEXT NOT NULL, " +
                "`except` TEXT, " +
                "`isCombined` INTEGER NOT NULL, " +
                "`number` TEXT, " +
                "`startTime` TEXT, " +
                "`startTimeMsk` TEXT, " +
                "`stops` TEXT, " +
                "`title` TEXT NOT NULL, " +
                "`type` TEXT, " +
                "`uid` TEXT NOT NULL, " +
                "`timestamp` INTEGER NOT NULL" +
            ")");
            // A NULL days value is stored as an empty string, while isCombined, title, uid and
            // timestamp are copied unchanged into NOT NULL columns.
            database.execSQL("INSERT INTO `" + tripThreadTemp + "`" +
                "(`id`,`days`,`except`,`isCombined`,`number`,`startTime`,`startTimeMsk`,`stops`,`title`,`type`,`uid`,`timestamp`) " +
                "SELECT `id`,IFNULL(`days`,'') `days`,`except`,`isCombined`,`number`,`startTime`,`startTimeMsk`,`stops`," +
                    "`title`,`type`,`uid`,`timestamp` " +
                "FROM `" + tripThreadRoom + "`");

            database.execSQL("DROP TABLE IF EXISTS `" + tripThreadRoom + "`");

            database.execSQL("ALTER TABLE `" + tripThreadTemp + "` " +
                "RENAME TO `" + tripThreadRoom + "`");

            // Each (uid, startTime) pair must be unique among the copied trip threads for this
            // index to be created.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_" + tripThreadRoom + "_uid_startTime` " +
                "ON `" + tripThreadRoom + "` (`uid`, `startTime`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + rtStationTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`arrival` INTEGER NOT NULL, " +
                "`arrivalLocal` TEXT, " +
                "`departure` INTEGER NOT NULL, " +
                "`departureLocal` TEXT, " +
                "`esr` TEXT, " +
                "`platform` TEXT, " +
                "`title` TEXT NOT NULL, " +
                "`popularTitle` TEXT, " +
                "`isCombined` INTEGER NOT NULL, " +
                "`no_stop` INTEGER NOT NULL, " +
                "`trip_id` INTEGER NOT NULL, " +
                "`state_key` TEXT, " +
                "`arrival_state_type` TEXT, " +
                "`arrival_state_fact_time` TEXT, " +
                "`arrival_state_minutes_from` INTEGER, " +
                "`arrival_state_minutes_to` INTEGER, " +
                "`departure_state_type` TEXT, " +
                "`departure_state_fact_time` TEXT, " +
                "`departure_state_minutes_from` INTEGER, " +
                "`departure_state_minutes_to` INTEGER, " +
                "FOREIGN KEY(`trip_id`) REFERENCES `" + tripThreadRoom + "`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
            ")");
            // The arrival and departure state columns are new and left NULL for migrated rows; a
            // NULL no_stop is replaced by an empty string. The trip_thread table named in the
            // foreign key has already been rebuilt above.
            database.execSQL("INSERT INTO `" + rtStationTemp + "`" +
                "(`id`,`arrival`,`arrivalLocal`,`departure`,`departureLocal`,`esr`," +
                    "`platform`,`title`,`popularTitle`," +
                    "`isCombined`,`no_stop`,`trip_id`) " +
                "SELECT `id`,`arrival`,`arrivalLocal`,`departure`,`departureLocal`,`esr`," +
                "`platform`,`title`,`popularTitle`," +
                "`isCombined`,IFNULL(`no_stop`,'') `no_stop`,`trip_id` " +
                "FROM `" + rtStationRoom + "`");

            // Dropping the old rtstation table removes its index as well, which is recreated after
            // the rename.
            database.execSQL("DROP TABLE IF EXISTS `" + rtStationRoom + "`");

            database.execSQL("ALTER TABLE `" + rtStationTemp + "` " +
                "RENAME TO `" + rtStationRoom + "`");

            // The composite index on (trip_id, esr) serves lookups of stations by their parent
            // trip thread.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`index_" + rtStationRoom + "_trip_id_esr` " +
                "ON `" + rtStationRoom + "` (`trip_id`, `esr`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + threadTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`day_start_utc` TEXT, " +
                "`day_end_utc` TEXT, " +
                "`arrival` TEXT, " +
                "`arrival_utc` TEXT, " +
                "`arrival_platform` TEXT, " +
                "`direction` TEXT, " +
                "`is_combined` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`number` TEXT, " +
                "`stops` TEXT, " +
                "`except` TEXT, " +
                "`days` TEXT, " +
                "`type` TEXT, " +
                "`subtype` BLOB, " +
                "`express_type` TEXT, " +
                "`departure` TEXT, " +
                "`departure_utc` TEXT, " +
                "`departurePlatform` TEXT, " +
                "`terminal` TEXT, " +
                "`uid` TEXT NOT NULL, " +
                "`station_id` INTEGER NOT NULL, " +
                "`date` TEXT, " +
                "`trip_start_time` TEXT, " +
                "`timestamp` INTEGER NOT NULL, " +
                "`arrival_state_key` TEXT, " +
                "`arrival_state_type` TEXT, " +
                "`arrival_state_fact_time` TEXT, " +
                "`arrival_state_minutes_from` INTEGER, " +
                "`arrival_state_minutes_to` INTEGER, " +
                "`departure_state_key` TEXT, " +
                "`departure_state_type` TEXT, " +
                "`departure_state_fact_time` TEXT, " +
                "`departure_state_minutes_from` INTEGER, " +
                "`departure_state_minutes_to` INTEGER" +
            ")");
            // The arrival and departure state columns start as NULL; a NULL is_combined becomes 0
            // because the new column is NOT NULL.
            database.execSQL("INSERT INTO `" + threadTemp + "`" +
                "(`id`,`day_start_utc`,`day_end_utc`,`arrival`," +
                "`arrival_utc`,`arrival_platform`," +
                "`direction`,`is_combined`,`title`,`number`," +
                "`stops`,`except`,`days`,`type`," +
                "`subtype`,`express_type`,`departure`," +
                "`departure_utc`,`departurePlatform`,`terminal`," +
                "`uid`,`station_id`,`date`,`trip_start_time`," +
                "`timestamp`) " +
                "SELECT `id`,`day_start_utc`,`day_end_utc`,`arrival`," +
                    "`arrival_utc`,`arrival_platform`," +
                    "`direction`,IFNULL(`is_combined`,0) `is_combined`,`title`,`number`," +
                    "`stops`,`except`,`days`,`type`," +
                    "`subtype`,`express_type`,`departure`," +
                    "`departure_utc`,`departurePlatform`,`terminal`," +
                    "`uid`,`station_id`,`date`,`trip_start_time`," +
                    "`timestamp` " +
                    "FROM `" + threadRoom + "`");

            // Dropping and renaming happen back to back so that the final thread table exists
            // before its unique index is created.
            database.execSQL("DROP TABLE IF EXISTS `" + threadRoom + "`");
            database.execSQL("ALTER TABLE `" + threadTemp + "` " +
                "RENAME TO `" + threadRoom + "`");
            // Creation fails if two copied threads share the same station_id, uid and date.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_" + threadRoom + "_station_id_uid_date` " +
                "ON `" + threadRoom + "` (`station_id`, `uid`, `date`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tripTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`date` TEXT, " +
                "`day_start_utc` TEXT, " +
                "`day_end_utc` TEXT, " +
                "`departure_station_id` TEXT NOT NULL, " +
                "`arrival_station_id` TEXT NOT NULL, " +
                "`favorite_id` TEXT NOT NULL, " +
                "`timestamp` INTEGER NOT NULL" +
            ")");
            // Rows missing either station id are left out because both columns are NOT NULL in the
            // new layout; OR REPLACE lets a later row replace an earlier one when they collide on
            // the primary key.
            database.execSQL("INSERT OR REPLACE INTO `" + tripTemp + "`" +
                    "(`id`,`date`,`day_start_utc`,`day_end_utc`," +
                    "`departure_station_id`,`arrival_station_id`," +
                    "`favorite_id`,`timestamp`) " +
                    "SELECT `id`,`date`,`day_start_utc`,`day_end_utc`," +
                    "`departure_station_id`,`arrival_station_id`," +
                    "`favorite_id`,`timestamp` " +
                    "FROM `" + tripRoom + "` " +
                    "WHERE (`departure_station_id` IS NOT NULL) " +
                    "AND (`arrival_station_id` IS NOT NULL)");

            // Trips filtered out above are lost with the old table; their segments are still
            // copied later but point to a trip_id that no longer exists.
            database.execSQL("DROP TABLE IF EXISTS `" + tripRoom + "`");

            database.execSQL("ALTER TABLE `" + tripTemp + "` " +
                "RENAME TO `" + tripRoom + "`");

            // Two single-column indexes are built, one on date and one on favorite_id.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`Trip_date_idx` " +
                "ON `" + tripRoom + "` (`date`)");
            // The favorite_id index supports finding the trips that belong to a given favorite.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`Trip_fav_id_idx` " +
                "ON `" + tripRoom + "` (`favorite_id`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tripSegmentTemp + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`arrival` TEXT NOT NULL, " +
                "`arrival_utc` TEXT, " +
                "`arrivalPlatform` TEXT, " +
                "`fromEsr` TEXT NOT NULL, " +
                "`titleShort` TEXT, " +
                "`number` TEXT, " +
                "`uid` TEXT NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`thread_start_time` TEXT, " +
                "`days` TEXT, " +
                "`stops` TEXT, " +
                "`departure` TEXT NOT NULL, " +
                "`departure_utc` TEXT, " +
                "`departurePlatform` TEXT, " +
                "`toEsr` TEXT NOT NULL, " +
                "`duration` INTEGER NOT NULL, " +
                "`currency` TEXT, " +
                "`tariff` TEXT, " +
                "`except` TEXT, " +
                "`subtype` BLOB, " +
                "`type` TEXT, " +
                "`trip_id` INTEGER NOT NULL, " +
                "`facilities` BLOB, " +
                "`arrival_state_key` TEXT, " +
                "`arrival_state_type` TEXT, " +
                "`arrival_state_fact_time` TEXT, " +
                "`arrival_state_minutes_from` INTEGER, " +
                "`arrival_state_minutes_to` INTEGER, " +
                "`departure_state_key` TEXT, " +
                "`departure_state_type` TEXT, " +
                "`departure_state_fact_time` TEXT, " +
                "`departure_state_minutes_from` INTEGER, " +
                "`departure_state_minutes_to` INTEGER, " +
                "FOREIGN KEY(`trip_id`) REFERENCES `" + tripRoom + "`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
            ")");
            // NULL fromEsr and toEsr become empty strings for their NOT NULL columns; all state
            // columns start as NULL. The trip table named in the foreign key was rebuilt just
            // above.
            database.execSQL("INSERT INTO `" + tripSegmentTemp + "`" +
                    "(`id`,`arrival`,`arrival_utc`,`arrivalPlatform`," +
                    "`fromEsr`,`titleShort`,`number`,`uid`," +
                    "`title`,`thread_start_time`,`days`,`stops`," +
                    "`departure`,`departure_utc`,`departurePlatform`," +
                    "`toEsr`,`duration`,`currency`,`tariff`," +
                    "`except`,`subtype`,`type`,`trip_id`,`facilities`) " +
                    "SELECT `id`,`arrival`,`arrival_utc`,`arrivalPlatform`," +
                    "IFNULL(`fromEsr`,'') `fromEsr`,`titleShort`,`number`,`uid`," +
                    "`title`,`thread_start_time`,`days`,`stops`," +
                    "`departure`,`departure_utc`,`departurePlatform`," +
                    "IFNULL(`toEsr`,'') `toEsr`,`duration`,`currency`,`tariff`," +
                    "`except`,`subtype`,`type`,`trip_id`,`facilities` " +
                    "FROM `" + tripSegmentRoom + "`");

            // Old trip_segment is dropped only after its rows have been copied into the build
            // table.
            database.execSQL("DROP TABLE IF EXISTS `" + tripSegmentRoom + "`");

            database.execSQL("ALTER TABLE `" + tripSegmentTemp + "` " +
                    "RENAME TO `" + tripSegmentRoom + "`");

            // Indexes trip_id so segments of one trip can be found and cascade deletes from trip
            // can locate them.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                    "`Trip_segment_trip_id_idx` " +
                    "ON `" + tripSegmentRoom + "` (`trip_id`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + favoriteTemp + "` (" +
                "`favorite_id` TEXT NOT NULL, " +
                "`departure_station_id` TEXT NOT NULL, " +
                "`arrival_station_id` TEXT NOT NULL, " +
                "`status` INTEGER NOT NULL, " +
                "`last_update` INTEGER NOT NULL, " +
                "`has_reverse` INTEGER NOT NULL, " +
                "`deleted_mark` INTEGER NOT NULL, " +
                "PRIMARY KEY(`favorite_id`)" +
            ")");
            // Favorites without a departure or arrival station id are not copied, because both
            // columns are NOT NULL in the new table.
            database.execSQL("INSERT INTO `" + favoriteTemp + "`" +
                    "(`favorite_id`,`departure_station_id`,`arrival_station_id`," +
                    "`status`,`last_update`,`has_reverse`,`deleted_mark`) " +
                    "SELECT `favorite_id`,`departure_station_id`,`arrival_station_id`," +
                    "`status`,`last_update`,`has_reverse`,`deleted_mark` " +
                    "FROM `" + favoriteRoom + "` " +
                    "WHERE (`departure_station_id` IS NOT NULL) " +
                    "AND (`arrival_station_id` IS NOT NULL)");

            // Drop-then-rename mirrors the other tables so the final name is free before the build
            // table takes it.
            database.execSQL("DROP TABLE IF EXISTS `" + favoriteRoom + "`");

            database.execSQL("ALTER TABLE `" + favoriteTemp + "` " +
                    "RENAME TO `" + favoriteRoom + "`");

            // Both triggers read favorite and trip and delete from tags, so they are created only
            // after all three tables have their final names.
            createFavoriteDeleteTrigger(database);
            createTripDeleteTrigger(database);
        }
    };

    /**
     * Second half of a chained upgrade from 21 to 23: recreates the rtstation index, removes an
     * obsolete trip index and rebuilds thread and trip_segment.
     */
    public static final Migration migration21To22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Dropping first and then creating with IF NOT EXISTS guarantees the index ends up
            // with exactly the columns listed here, whatever an older index of that name covered.
            database.execSQL("DROP INDEX IF EXISTS `index_rtstation_trip_id_esr`");

            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                "`index_rtstation_trip_id_esr` " +
                "ON `rtstation` (`trip_id`, `esr`)");

            // Removes an index that the version 22 schema no longer declares; IF EXISTS keeps this
            // harmless when the index is absent.
            database.execSQL("DROP INDEX IF EXISTS `index_trip_favorite_id_date`");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `thread_room` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`day_start_utc` TEXT, " +
                "`day_end_utc` TEXT, " +
                "`arrival` TEXT, " +
                "`arrival_utc` TEXT, " +
                "`arrival_platform` TEXT, " +
                "`direction` TEXT, " +
                "`is_combined` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`number` TEXT, " +
                "`stops` TEXT, " +
                "`except` TEXT, " +
                "`days` TEXT, " +
                "`type` TEXT, " +
                "`subtype` BLOB, " +
                "`express_type` TEXT, " +
                "`departure` TEXT, " +
                "`departure_utc` TEXT, " +
                "`departurePlatform` TEXT, " +
                "`terminal` TEXT, " +
                "`uid` TEXT NOT NULL, " +
                "`station_id` INTEGER NOT NULL, " +
                "`date` TEXT, " +
                "`trip_start_time` TEXT, " +
                "`timestamp` INTEGER NOT NULL, " +
                "`arrival_state_key` TEXT, " +
                "`arrival_state_type` TEXT, " +
                "`arrival_state_fact_time` TEXT, " +
                "`arrival_state_minutes_from` INTEGER, " +
                "`arrival_state_minutes_to` INTEGER, " +
                "`departure_state_key` TEXT, " +
                "`departure_state_type` TEXT, " +
                "`departure_state_fact_time` TEXT, " +
                "`departure_state_minutes_from` INTEGER, " +
                "`departure_state_minutes_to` INTEGER" +
            ")");
            // Same thread rebuild as in migration20To23: state columns start NULL and a NULL
            // is_combined becomes 0.
            database.execSQL("INSERT INTO `thread_room`(" +
                "`id`,`day_start_utc`,`day_end_utc`,`arrival`," +
                "`arrival_utc`,`arrival_platform`," +
                "`direction`,`is_combined`,`title`,`number`," +
                "`stops`,`except`,`days`,`type`," +
                "`subtype`,`express_type`,`departure`," +
                "`departure_utc`,`departurePlatform`,`terminal`," +
                "`uid`,`station_id`,`date`,`trip_start_time`,`timestamp`" +
                ") " +
                "SELECT " +
                "`id`,`day_start_utc`,`day_end_utc`,`arrival`," +
                "`arrival_utc`,`arrival_platform`," +
                "`direction`,IFNULL(`is_combined`,0) `is_combined`,`title`,`number`," +
                "`stops`,`except`,`days`,`type`," +
                "`subtype`,`express_type`,`departure`," +
                "`departure_utc`,`departurePlatform`,`terminal`," +
                "`uid`,`station_id`,`date`,`trip_start_time`,`timestamp` " +
                "FROM `thread`");

            // The rebuilt table takes the original name right after the old one is dropped.
            database.execSQL("DROP TABLE IF EXISTS `thread`");
            database.execSQL("ALTER TABLE `thread_room` RENAME TO `thread`");
            // Creation fails if copied threads repeat a (station_id, uid, date) combination.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                "`index_thread_station_id_uid_date` " +
                "ON `thread` (`station_id`, `uid`, `date`)");

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `trip_segment_room` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`arrival` TEXT NOT NULL, " +
                    "`arrival_utc` TEXT, " +
                    "`arrivalPlatform` TEXT, " +
                    "`fromEsr` TEXT NOT NULL, " +
                    "`titleShort` TEXT, " +
                    "`number` TEXT, " +
                    "`uid` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`thread_start_time` TEXT, " +
                    "`days` TEXT, " +
                    "`stops` TEXT, " +
                    "`departure` TEXT NOT NULL, " +
                    "`departure_utc` TEXT, " +
                    "`departurePlatform` TEXT, " +
                    "`toEsr` TEXT NOT NULL, " +
                    "`duration` INTEGER NOT NULL, " +
                    "`currency` TEXT, " +
                    "`tariff` TEXT, " +
                    "`except` TEXT, " +
                    "`subtype` BLOB, " +
                    "`type` TEXT, " +
                    "`trip_id` INTEGER NOT NULL, " +
                    "`facilities` BLOB, " +
                    "`arrival_state_key` TEXT, " +
                    "`arrival_state_type` TEXT, " +
                    "`arrival_state_fact_time` TEXT, " +
                    "`arrival_state_minutes_from` INTEGER, " +
                    "`arrival_state_minutes_to` INTEGER, " +
                    "`departure_state_key` TEXT, " +
                    "`departure_state_type` TEXT, " +
                    "`departure_state_fact_time` TEXT, " +
                    "`departure_state_minutes_from` INTEGER, " +
                    "`departure_state_minutes_to` INTEGER, " +
                    "FOREIGN KEY(`trip_id`) REFERENCES `trip`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            // NULL fromEsr and toEsr become empty strings so the NOT NULL columns accept them; the
            // state columns are not copied and stay NULL.
            database.execSQL("INSERT INTO `trip_segment_room`(" +
                    "`id`,`arrival`,`arrival_utc`,`arrivalPlatform`," +
                    "`fromEsr`,`titleShort`,`number`,`uid`," +
                    "`title`,`thread_start_time`,`days`,`stops`," +
                    "`departure`,`departure_utc`,`departurePlatform`," +
                    "`toEsr`,`duration`,`currency`,`tariff`," +
                    "`except`,`subtype`,`type`,`trip_id`,`facilities`) " +
                    "SELECT " +
                    "`id`,`arrival`,`arrival_utc`,`arrivalPlatform`," +
                    "IFNULL(`fromEsr`,'') `fromEsr`,`titleShort`,`number`,`uid`," +
                    "`title`,`thread_start_time`,`days`,`stops`," +
                    "`departure`,`departure_utc`,`departurePlatform`," +
                    "IFNULL(`toEsr`,'') `toEsr`,`duration`,`currency`,`tariff`," +
                    "`except`,`subtype`,`type`,`trip_id`,`facilities` " +
                    "FROM `trip_segment`");

            // Dropping the old segment table removes its indexes, so both indexes are recreated
            // below.
            database.execSQL("DROP TABLE IF EXISTS `trip_segment`");
            database.execSQL("ALTER TABLE `trip_segment_room` RENAME TO `trip_segment`");

            // Indexes trip_id on the rebuilt table, as in migration20To23.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                    "`Trip_segment_trip_id_idx` " +
                    "ON `trip_segment` (`trip_id`)");

            // This unique index exists only in version 22; migration22To23 drops it again.
            // Creation fails if segments repeat a (trip_id, departure, uid) triple.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_trip_segment_trip_id_departure_uid` " +
                    "ON `trip_segment` (`trip_id`, `departure`, `uid`)");
        }
    };

    /**
     * Completes the 21 to 23 chain: rebuilds rtstation with the new state columns and drops the
     * unique segment index added in version 22.
     */
    public static final Migration migration22To23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            /* create tables */
            database.execSQL("CREATE TABLE IF NOT EXISTS `rtstation_room` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`arrival` INTEGER NOT NULL, " +
                    "`arrivalLocal` TEXT, " +
                    "`departure` INTEGER NOT NULL, " +
                    "`departureLocal` TEXT, " +
                    "`esr` TEXT, " +
                    "`platform` TEXT, " +
                    "`title` TEXT NOT NULL, " +
                    "`popularTitle` TEXT, " +
                    "`isCombined` INTEGER NOT NULL, " +
                    "`no_stop` INTEGER NOT NULL, " +
                    "`trip_id` INTEGER NOT NULL, " +
                    "`state_key` TEXT, " +
                    "`arrival_state_type` TEXT, " +
                    "`arrival_state_fact_time` TEXT, " +
                    "`arrival_state_minutes_from` INTEGER, " +
                    "`arrival_state_minutes_to` INTEGER, " +
                    "`departure_state_type` TEXT, " +
                    "`departure_state_fact_time` TEXT, " +
                    "`departure_state_minutes_from` INTEGER, " +
                    "`departure_state_minutes_to` INTEGER, " +
                    "FOREIGN KEY(`trip_id`) REFERENCES `trip_thread`(`id`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                    ")");
            // Copies rtstation rows with their ids; a NULL no_stop becomes an empty string and the
            // new state columns start NULL.
            database.execSQL("INSERT INTO `rtstation_room`(" +
                    "`id`,`arrival`,`arrivalLocal`,`departure`,`departureLocal`,`esr`," +
                    "`platform`,`title`,`popularTitle`," +
                    "`isCombined`,`no_stop`,`trip_id`) " +
                    "SELECT " +
                    "`id`,`arrival`,`arrivalLocal`,`departure`,`departureLocal`,`esr`," +
                    "`platform`,`title`,`popularTitle`," +
                    "`isCombined`,IFNULL(`no_stop`,'') `no_stop`,`trip_id` " +
                    "FROM `rtstation`");

            // Old rtstation is dropped only after its rows are in rtstation_room, then the copy
            // takes the final name.
            database.execSQL("DROP TABLE IF EXISTS `rtstation`");
            database.execSQL("ALTER TABLE `rtstation_room` RENAME TO `rtstation`");

            // Recreates the (trip_id, esr) index lost when the old table was dropped.
            database.execSQL("CREATE INDEX IF NOT EXISTS " +
                    "`index_rtstation_trip_id_esr` " +
                    "ON `rtstation` (`trip_id`, `esr`)");

            // Removes the unique index created by migration21To22, so the version 23 schema has no
            // uniqueness rule on (trip_id, departure, uid).
            database.execSQL("DROP INDEX IF EXISTS " +
                    "`index_trip_segment_trip_id_departure_uid`");
        }
    };

    /**
     * Adds transfer data to segments; SQLite only allows adding a NOT NULL column when a default
     * is given, so existing rows get is_transfer 0.
     */
    public static final Migration migration23To24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing segments become non-transfer segments with value 0; the two following text
            // columns start as NULL.
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `is_transfer` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `transfer_points` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `parent_uid` TEXT;");
        }
    };

    /**
     * Adds ten nullable state columns to trip_segment; existing rows hold NULL in each of them
     * until the app writes new values.
     */
    public static final Migration migration24To25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // First group of five: key, type, fact time and minute range under the
            // departure_arrival prefix.
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `departure_arrival_state_key` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `departure_arrival_state_type` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `departure_arrival_state_fact_time` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `departure_arrival_state_minutes_from` INTEGER;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `departure_arrival_state_minutes_to` INTEGER;");

            // Second group of five: the same fields under the arrival_departure prefix.
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `arrival_departure_state_key` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `arrival_departure_state_type` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `arrival_departure_state_fact_time` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `arrival_departure_state_minutes_from` INTEGER;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `arrival_departure_state_minutes_to` INTEGER;");
        }
    };

    /**
     * Adds a single nullable column, so every existing segment has NULL selling_info afterwards.
     */
    public static final Migration migration25To26 = new Migration(25, 26) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `selling_info` TEXT;");
        }
    };

    /**
     * Creates three new tables with no data copied: orders, the tickets bought in them and saved
     * personal data.
     */
    public static final Migration migration26To27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_info` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`uid` TEXT NOT NULL, " +
                    "`order_link` TEXT NOT NULL, " +
                    "`order_status` TEXT NOT NULL, " +
                    "`payment_url` TEXT NOT NULL, " +
                    "`create_datetime` TEXT NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`email` TEXT NOT NULL)");
            // The unique index on uid lets bought_ticket use order_info.uid as a foreign-key
            // parent, since SQLite requires the parent column to be a primary key or carry a
            // unique index.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_info_uid` ON `order_info` (`uid`)");

            // Each ticket belongs to an order by uid; deleting an order deletes its tickets
            // through ON DELETE CASCADE.
            database.execSQL("CREATE TABLE IF NOT EXISTS `bought_ticket` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`order_uid` TEXT NOT NULL, " +
                    "`trip_date` TEXT NOT NULL, " +
                    "`route` TEXT NOT NULL, " +
                    "`expiration_date` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`tariff` TEXT NOT NULL, " +
                    "`price` REAL NOT NULL, " +
                    "`trip_count` INTEGER NOT NULL, " +
                    "`ticket_url` TEXT NOT NULL, " +
                    "`qr_code_url` TEXT NOT NULL, " +
                    "`passenger_first_name` TEXT NOT NULL," +
                    "`passenger_surname` TEXT NOT NULL, " +
                    "`passenger_patronymic_name` TEXT, " +
                    "FOREIGN KEY(`order_uid`) REFERENCES `order_info`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // Indexes order_uid so finding and cascade-deleting an order's tickets does not scan
            // the whole table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_bought_ticket_order_uid` ON `bought_ticket` (`order_uid`)");

            // Personal data starts empty; every column except patronymic_name and passport_uid
            // must be non-NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `personal_data` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`first_name` TEXT NOT NULL, " +
                    "`surname` TEXT NOT NULL, " +
                    "`patronymic_name` TEXT, " +
                    "`document_type` TEXT NOT NULL, " +  //TODO: Make an enum?
                    "`document_number` TEXT NOT NULL, " +
                    "`email` TEXT NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`passport_uid` TEXT)");
        }
    };

    /**
     * Rebuilds personal_data so that most fields may be NULL, drops passport_uid and adds an
     * is_draft flag.
     */
    public static final Migration migration27To28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Moves the current table aside so the new layout can be created under the original
            // name.
            database.execSQL("ALTER TABLE `personal_data` RENAME TO `personal_data_orig`;");

            // Only id and document_type remain NOT NULL, so rows with missing values can be stored
            // in the new layout.
            database.execSQL("CREATE TABLE IF NOT EXISTS `personal_data` (`id` " +
                "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT, `surname` TEXT, " +
                "`patronymic_name` TEXT, `document_type` TEXT NOT NULL, `document_number` TEXT, " +
                "`email` TEXT, `phone` TEXT)");

            // id is not listed, so each copied row receives a new AUTOINCREMENT id; passport_uid
            // is not copied and is lost.
            database.execSQL("INSERT INTO personal_data(first_name, surname, patronymic_name, " +
                "document_type, document_number, email, phone) " +
                "SELECT first_name, surname, patronymic_name, document_type, document_number, email, " +
                "phone FROM personal_data_orig;");

            // The renamed original is removed only after its rows have been copied.
            database.execSQL("DROP TABLE personal_data_orig;");

            // Existing rows are marked as not drafts with value 0.
            database.execSQL("ALTER TABLE `personal_data` ADD COLUMN `is_draft` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Adds search_time to recent searches; existing rows get 0 because the column is NOT NULL with
     * that default.
     */
    public static final Migration migration28To29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE recent_searches ADD COLUMN search_time INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Adds tariff polling data to segments and trips and creates train_key rows that belong to a
     * segment.
     */
    public static final Migration migration29To30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing segments start with polling flag 0; the three text columns after it start
            // as NULL.
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `train_tariffs_polling` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `receipt_selling_time` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `train_keys` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `accessory_selling_info` TEXT;");

            // Both trip columns are NOT NULL with default 0, so existing trips start with polling
            // off and a zero polling start time.
            database.execSQL("ALTER TABLE `trip` ADD COLUMN `train_tariffs_polling` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `trip` ADD COLUMN `start_polling_time` INTEGER NOT NULL DEFAULT 0;");

            // Train keys are deleted together with their segment through ON DELETE CASCADE on
            // trip_segment_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `train_key` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`train_segment_key` TEXT NOT NULL, " +
                "`trip_segment_id` INTEGER NOT NULL, " +
                "FOREIGN KEY(`trip_segment_id`) REFERENCES " +
                "`trip_segment`(`id`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Indexes trip_segment_id so cascade deletes and lookups by segment find the keys
            // without a full scan.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_train_key_trip_segment_id` " +
                "ON `train_key` (`trip_segment_id`)");
        }
    };

    /**
     * Creates widget preferences with one row per widget id; the unique index rejects a second row
     * for the same widget.
     */
    public static final Migration migration30To31 = new Migration(30, 31) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS widget_preferences (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "widget_id INTEGER NOT NULL, " +
                "theme TEXT NOT NULL, " +
                "opacity INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_widget_preferences_widget_id " +
                "ON widget_preferences (widget_id)");
        }
    };

    /**
     * Adds item_order to favorites and numbers the existing rows from 0 upward.
     */
    public static final Migration migration31To32 = new Migration(31, 32) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column must exist before the loop below updates it; rows start at 0 from the
            // default.
            database.execSQL("ALTER TABLE favorite ADD COLUMN item_order INTEGER NOT NULL DEFAULT 0;");
            // No ORDER BY is given, so the numbering follows whatever order SQLite returns the
            // rows in.
            Cursor cursor = database.query("SELECT * FROM favorite");
            // The column index is looked up once, before iterating, and reused for every row.
            int indexFavoriteId = cursor.getColumnIndex("favorite_id");
            // On an empty table moveToFirst returns false and no update runs, leaving the loop
            // untouched.
            if (cursor.moveToFirst()) {
                int index = 0;
                do {
                    // The counter is concatenated into the SQL while favorite_id is bound as a
                    // parameter; three favorites read as a, b, c receive item_order 0, 1 and 2.
                    database.execSQL("UPDATE favorite SET item_order = " + index +
                        " WHERE favorite_id = ?", new Object[]{cursor.getString(indexFavoriteId)});
                    index++;
                } while (cursor.moveToNext());
            }
            // The cursor is closed after the loop, once every favorite has been updated.
            cursor.close();
        }
    };

    /**
     * Adds nullable columns: platforms_and_tracks to station and canonical_uid to the segment,
     * thread and trip thread tables.
     */
    public static final Migration migration32To33 = new Migration(32, 33) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `station` ADD COLUMN `platforms_and_tracks` TEXT;");

            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `canonical_uid` TEXT;");
            database.execSQL("ALTER TABLE `thread` ADD COLUMN `canonical_uid` TEXT;");
            database.execSQL("ALTER TABLE `trip_thread` ADD COLUMN `canonical_uid` TEXT;");
        }
    };

    /**
     * Existing trips get subscription_allowed 0 because the column is NOT NULL with that default.
     */
    public static final Migration migration33To34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `trip` ADD COLUMN `subscription_allowed` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Rebuilds bought_ticket so most fields may be NULL and a ticket_status column exists, then
     * creates the ugc_appreciate table.
     */
    public static final Migration migration34To35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The current table is moved aside so the new layout can reuse the name and foreign
            // key declaration.
            database.execSQL("ALTER TABLE `bought_ticket` RENAME TO `bought_ticket_orig`;");

            // price and trip_count fall back to 0 and ticket_status to 'success' when no value is
            // supplied.
            database.execSQL("CREATE TABLE IF NOT EXISTS `bought_ticket` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`order_uid` TEXT NOT NULL, " +
                    "`trip_date` TEXT, " +
                    "`route` TEXT, " +
                    "`expiration_date` TEXT, " +
                    "`description` TEXT, " +
                    "`tariff` TEXT, " +
                    "`price` REAL NOT NULL DEFAULT 0, " +
                    "`trip_count` INTEGER NOT NULL DEFAULT 0, " +
                    "`ticket_url` TEXT, " +
                    "`qr_code_url` TEXT, " +
                    "`passenger_first_name` TEXT," +
                    "`passenger_surname` TEXT, " +
                    "`passenger_patronymic_name` TEXT, " +
                    "`ticket_status` TEXT NOT NULL DEFAULT 'success', " +
                    "FOREIGN KEY(`order_uid`) REFERENCES `order_info`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE)");

            // id and ticket_status are not listed, so copied tickets get new ids and the default
            // 'success' status.
            database.execSQL("INSERT INTO bought_ticket(order_uid, trip_date, route, expiration_date, " +
                    "description, tariff, price, trip_count, ticket_url, qr_code_url, passenger_first_name, " +
                    "passenger_surname, passenger_patronymic_name) SELECT order_uid, trip_date, route, " +
                    "expiration_date, description, tariff, price, trip_count, ticket_url, qr_code_url, " +
                    "passenger_first_name, passenger_surname, passenger_patronymic_name FROM bought_ticket_orig;");

            // The original table is dropped only after its rows have been copied.
            database.execSQL("DROP TABLE bought_ticket_orig;");

            // A new table with is_completed defaulting to 1; no rows are copied into it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ugc_appreciate` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`rasp_code` TEXT NOT NULL, " +
                    "`trip_date_key` TEXT NOT NULL, " +
                    "`is_completed` INTEGER NOT NULL DEFAULT 1)");
        }
    };

    /**
     * Adds a facilities blob to trip threads and creates schedule_change with one row per
     * changes_hashcode.
     */
    public static final Migration migration35To36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `trip_thread` ADD COLUMN `facilities` BLOB;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `schedule_change` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`from_rasp_code` TEXT NOT NULL, " +
                "`to_rasp_code` TEXT NOT NULL, " +
                "`changes_hashcode` INTEGER NOT NULL)");
            // The unique index makes a second row with the same changes_hashcode fail on a plain
            // insert.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `schedule_change_hashcode_index`" +
                    " ON `schedule_change` (`changes_hashcode`)");
        }
    };

    /**
     * Existing bought tickets are marked unused with 0.
     */
    public static final Migration migration36To37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `bought_ticket` ADD COLUMN `is_used` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Creates an empty marker table in which only esr_code and name are required.
     */
    public static final Migration migration37To38 = new Migration(37, 38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `marker` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`esr_code` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`branches` TEXT, " +
                    "`metro` TEXT, " +
                    "`buses` TEXT, " +
                    "`mck` TEXT, " +
                    "`aeroexpress` TEXT)");
        }
    };

    /**
     * Creates tariff_info and adds a nullable tariffs_ids column to trip threads and segments.
     */
    public static final Migration migration38To39 = new Migration(38, 39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // tariff_id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite
            // rowid and a missing value is assigned automatically.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tariff_info` (" +
                    "`tariff_id` INTEGER PRIMARY KEY NOT NULL, " +
                    "`code` TEXT, " +
                    "`category` TEXT NOT NULL, " +
                    "`description` TEXT, " +
                    "`title` TEXT NOT NULL, " +
                    "`url` TEXT, " +
                    "`price` TEXT NOT NULL, " +
                    "`order` INTEGER NOT NULL, " +
                    "`is_main` INTEGER NOT NULL DEFAULT 0)");

            // Both tariffs_ids columns are nullable, so existing rows hold NULL.
            database.execSQL("ALTER TABLE `trip_thread` ADD COLUMN `tariffs_ids` TEXT;");
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `tariffs_ids` TEXT;");
        }
    };

    /**
     * Builds a Date in the device's default time zone; month uses Calendar's zero-based constants,
     * as the callers pass Calendar.DECEMBER and Calendar.FEBRUARY.
     */
    private static Date createDate(int year, int month, int day, int hour, int minute, int second) {
        // Calendar.getInstance starts from the current moment, so every field that matters must be
        // overwritten below.
        final Calendar calendar = Calendar.getInstance();
        // Sets year, month, day, hour, minute and second but leaves milliseconds from the current
        // time.
        calendar.set(year, month, day, hour, minute, second);
        // Zeroing milliseconds makes two calls with the same arguments give equal timestamps.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Extends the expiration date of bought tickets: tickets whose trip date is not before one
     * fixed moment and whose expiration is before a later fixed moment get that later moment as
     * their new expiration date.
     */
    static final Migration migration39To40 = new Migration(39, 40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Reads every ticket; an empty table returns right away after closing the cursor.
            Cursor cursor = database.query("SELECT * FROM `bought_ticket`");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            // Column indexes are looked up once and reused for each row.
            final int idIndex = cursor.getColumnIndex("id");
            final int tripDateIndex = cursor.getColumnIndex("trip_date");
            final int expirationDateIndex = cursor.getColumnIndex("expiration_date");

            // Both bounds come from createDate, so they are moments in the device's default time
            // zone.
            final Date boundDate = createDate(2020, Calendar.DECEMBER, 31, 23, 59, 59);
            final Date previousYearDate = createDate(2020, Calendar.FEBRUARY, 1, 0, 0, 0);
            // The bounds are compared as epoch milliseconds against the parsed ticket dates.
            final long previousYearDateValue = previousYearDate.getTime();
            final long boundDateValue = boundDate.getTime();

            // Formats the later bound in the default time zone and appends a fixed offset suffix
            // as literal text, so the stored string shows the wall-clock fields passed to
            // createDate whatever the device zone is.
            final String newExpirationDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    .format(boundDate) + "+03:00";

            // Each row is parsed with parseDate, which ignores any trailing offset text and reads
            // the value in the default time zone.
            do {
                final Date tripDate = parseDate(cursor.getString(tripDateIndex));
                final Date expirationDate = parseDate(cursor.getString(expirationDateIndex));
                final int id = cursor.getInt(idIndex);

                // In a do-while, continue jumps to the moveToNext check, so unparseable dates and
                // early trips are skipped without ending the loop.
                if (tripDate == null || expirationDate == null || tripDate.getTime() < previousYearDateValue) {
                    continue;
                }
                // Only expirations strictly earlier than the bound are rewritten; tickets already
                // expiring at or after it are left unchanged.
                if (expirationDate.getTime() < boundDateValue) {
                    // The id is concatenated as a quoted value; SQLite converts it for comparison
                    // with the integer id column.
                    database.execSQL("UPDATE `bought_ticket` SET `expiration_date` = '" + newExpirationDate + "' WHERE `id` = '" + id + "'");
                }

            } while (cursor.moveToNext());
            // Closed after the last row, once all updates have been issued.
            cursor.close();
        }
    };

    /**
     * Lets a trip have both departure and arrival reminders and adds reminder details plus a
     * per-type ringer configuration table.
     */
    static final Migration migration40To41 = new Migration(40, 41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The unique index on action alone is dropped, since two reminders for the same action
            // with different types must coexist.
            database.execSQL("DROP INDEX IF EXISTS `index_reminder_action`");

            // New text columns are NOT NULL with an empty-string default, so existing reminders
            // receive '' for them.
            database.execSQL("ALTER TABLE reminder ADD COLUMN arrivalName TEXT DEFAULT '' NOT NULL");
            // Existing reminders become departure reminders; the stored default comes from
            // Reminder.ReminderType.DEPARTURE_TYPE.getRawValue().
            database.execSQL("ALTER TABLE reminder ADD COLUMN reminderType TEXT DEFAULT '" + Reminder.ReminderType.DEPARTURE_TYPE.getRawValue() + "' NOT NULL");

            // Created after reminderType exists; existing rows all share the same type and already
            // had distinct actions under the old unique index, so this index can be built.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_action_reminderType` " +
                    "ON `reminder` (`action`, `reminderType`)");

            // Station ids and trip start time default to '' for existing reminders.
            database.execSQL("ALTER TABLE reminder ADD COLUMN arrival_id TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE reminder ADD COLUMN departure_id TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE reminder ADD COLUMN trip_start_time TEXT DEFAULT '' NOT NULL");
            // alarm_start_time has no default and is nullable, so existing reminders hold NULL.
            database.execSQL("ALTER TABLE reminder ADD COLUMN alarm_start_time INTEGER");

            // id may be omitted on insert and is then assigned by AUTOINCREMENT.
            database.execSQL("CREATE TABLE IF NOT EXISTS reminder_ringer_config " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reminder_type` TEXT NOT NULL, `vibrate_enabled` INTEGER NOT NULL, `is_sound_increasing` INTEGER NOT NULL, `volume` INTEGER NOT NULL)");
            // Allows one ringer configuration per reminder_type.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_ringer_config_reminder_type` ON reminder_ringer_config (`reminder_type`)");
        }
    };

    /**
     * Adds nullable genitive titles and a station type id, and creates the station_types lookup
     * table.
     */
    public static final Migration migration41To42 = new Migration(41, 42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `station` ADD COLUMN `title_genitive` TEXT");
            database.execSQL("ALTER TABLE `station` ADD COLUMN `station_type_id` INTEGER");

            database.execSQL("ALTER TABLE `settlement` ADD COLUMN `title_genitive` TEXT");

            // id is an INTEGER PRIMARY KEY, so rows keep the ids the app writes; only name is
            // required.
            database.execSQL("CREATE TABLE IF NOT EXISTS station_types (" +
                    "`id` INTEGER PRIMARY KEY NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`name_gen` TEXT, " +
                    "`name_acc` TEXT, " +
                    "`name_dat` TEXT" +
                    ")");
        }
    };

    /**
     * Rebuilds favorite with a composite key (favorite_id, owner_uid) and an is_archived flag,
     * removing both tag triggers in the process.
     */
    public static final Migration migration42To43 = new Migration(42, 43) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            final String favoriteTemp = "tmp_favorite";
            final String favoriteRoom = "favorite";

            // Plain CREATE TABLE, so an existing tmp_favorite makes this statement fail.
            database.execSQL("CREATE TABLE `" + favoriteTemp + "` (" +
                    "`favorite_id` TEXT NOT NULL, " +
                    "`departure_station_id` TEXT NOT NULL, " +
                    "`arrival_station_id` TEXT NOT NULL, " +
                    "`status` INTEGER NOT NULL, " +
                    "`last_update` INTEGER NOT NULL, " +
                    "`has_reverse` INTEGER NOT NULL, " +
                    "`deleted_mark` INTEGER NOT NULL, " +
                    "`item_order` INTEGER NOT NULL, " +
                    "`owner_uid` INTEGER NOT NULL DEFAULT 0, " +
                    "`is_archived` INTEGER NOT NULL DEFAULT 0, " +
                    "PRIMARY KEY(`favorite_id`, `owner_uid`)" +
                    ");");

            // owner_uid and is_archived are not listed and take their default 0, so every migrated
            // favorite is owned by uid 0 and not archived.
            database.execSQL("INSERT INTO `" + favoriteTemp + "` (" +
                    "`favorite_id`,`departure_station_id`,`arrival_station_id`," +
                    "`status`,`last_update`,`has_reverse`,`deleted_mark`, " +
                    "`item_order`" +
                    ") SELECT " +
                    "`favorite_id`,`departure_station_id`,`arrival_station_id`," +
                    "`status`,`last_update`,`has_reverse`,`deleted_mark`, " +
                    "`item_order` " +
                    "FROM `" + favoriteRoom + "`;");

            // Both tag triggers read favorite, so they are dropped before the table is swapped
            // out; migration43To44 creates them again.
            database.execSQL("DROP TRIGGER IF EXISTS `delete_tag_on_fav_delete`;");
            database.execSQL("DROP TRIGGER IF EXISTS `delete_tag_on_trip_delete`;");

            // Dropping the old favorite table and renaming the copy gives the composite key the
            // final table name.
            database.execSQL("DROP TABLE IF EXISTS `" + favoriteRoom + "`;");
            database.execSQL("ALTER TABLE `" + favoriteTemp + "` " +
                    "RENAME TO `" + favoriteRoom + "`;");
        }
    };

    /**
     * Recreates both tag triggers; each is dropped first because the helpers use CREATE TRIGGER IF
     * NOT EXISTS and would otherwise keep an existing definition.
     */
    public static final Migration migration43To44 = new Migration(43, 44) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Drop then create for the favorite trigger.
            database.execSQL("DROP TRIGGER IF EXISTS `delete_tag_on_fav_delete`;");
            createFavoriteDeleteTrigger(database);

            // Drop then create for the trip trigger, in the same order as above.
            database.execSQL("DROP TRIGGER IF EXISTS `delete_tag_on_trip_delete`;");
            createTripDeleteTrigger(database);
        }
    };

    /**
     * Existing personal data gets owner_uid 0 and last_buy_time 0 from the NOT NULL defaults.
     */
    public static final Migration migration44To45 = new Migration(44, 45) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `personal_data` ADD COLUMN `owner_uid` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `personal_data` ADD COLUMN `last_buy_time` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Creates the selling tables, moves orders and bought tickets into order_detail and ticket,
     * and then removes the old tables.
     */
    public static final Migration migration45To46 = new Migration(45, 46) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Create tables;
            database.execSQL("CREATE TABLE IF NOT EXISTS `selling_partner` (" +
                    "`code` TEXT NOT NULL, " +
                    "`modified_at` INTEGER NOT NULL, " +
                    "`title` TEXT, " +
                    "`provider` TEXT, " +
                    "`work_time` TEXT, " +
                    "`ogrn` TEXT, " +
                    "`address` TEXT, " +
                    "PRIMARY KEY(`code`));");

            // Tariffs belong to a trip by trip_id, with no foreign key declared.
            database.execSQL("CREATE TABLE IF NOT EXISTS `selling_tariff` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`name` TEXT, " +
                    "`type` TEXT NOT NULL, " +
                    "`partner` TEXT NOT NULL, " +
                    "`provider` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`book_data` TEXT NOT NULL, " +
                    "`valid_from` TEXT NOT NULL, " +
                    "`valid_until` TEXT NOT NULL, " +
                    "`price` REAL NOT NULL, " +
                    "`id_in_trip` INTEGER NOT NULL, " +
                    "`trip_id` INTEGER NOT NULL);");

            // The composite primary key allows each segment and tariff pair to be linked only
            // once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `trip_segment_selling_tariff_cross_ref` (" +
                    "`trip_segment_id` INTEGER NOT NULL, " +
                    "`selling_tariff_id` INTEGER NOT NULL, " +
                    "`trip_id` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`trip_segment_id`, `selling_tariff_id`));");

            // id may be omitted and is then assigned; uid, status, created_at, tariff fields,
            // provider and validity range are required.
            database.execSQL("CREATE TABLE IF NOT EXISTS `order_detail` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`uid` TEXT NOT NULL, " +
                    "`order_status` TEXT NOT NULL, " +
                    "`payment_url` TEXT, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`order_link` TEXT, " +
                    "`tariff_description` TEXT NOT NULL, " +
                    "`tariff_type` TEXT NOT NULL, " +
                    "`station_from_activating_device_id` INTEGER, " +
                    "`provider` TEXT NOT NULL, " +
                    "`valid_from` TEXT NOT NULL, " +
                    "`valid_until` TEXT NOT NULL, " +
                    "`departure_station_id` TEXT, " +
                    "`arrival_station_id` TEXT, " +
                    "`filter_departure_station_id` TEXT)");

            // uid must be unique, both as the key migrateOrdersAndTickets relies on and as the
            // foreign-key parent for ticket.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_detail_uid` ON `order_detail` (`uid`)");


            // ticket.order_uid refers to order_detail.uid with NO ACTION on delete, so tickets are
            // not removed together with their order.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`order_uid` TEXT NOT NULL, " +
                    "`ticket_number` TEXT, " +
                    "`ticket_body` TEXT, " +
                    "`ticket_qr_code_url` TEXT, " +
                    "`activation_info` TEXT, " +
                    "`price` REAL NOT NULL, " +
                    "`is_used` INTEGER NOT NULL, " +
                    "`can_be_shown_activation_info`  INTEGER NOT NULL, " +
                    "`can_be_shown_usage_info` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`order_uid`) REFERENCES `order_detail`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION)");

            // Activating devices are unique per (activation_type, device_type) pair through the
            // index below.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ticket_activating_device` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`activation_type` TEXT NOT NULL, " +
                    "`device_type` TEXT NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_activating_device_activation_type_device_type` ON `ticket_activating_device` (`activation_type`, `device_type`)");
            // Runs after the new tables exist and before the old tables are dropped, since it
            // reads order_info and bought_ticket and writes order_detail and ticket.
            migrateOrdersAndTickets(database);
            // Old tables are removed only after their data has been converted.
            database.execSQL("DROP TABLE IF EXISTS `bought_ticket`");
            database.execSQL("DROP TABLE IF EXISTS `order_info`");
            // Dropping order_info already drops its index; IF EXISTS keeps this statement harmless
            // in that case.
            database.execSQL("DROP INDEX IF EXISTS `index_order_info_uid`");
        }

        // Reads each order joined with its tickets and writes one order_detail row per order and
        // one ticket row per successful bought ticket.
        private void migrateOrdersAndTickets(SupportSQLiteDatabase database) {
            // LEFT JOIN yields one row per ticket, and a single row with NULL ticket columns for
            // an order without tickets; column aliases keep both id columns apart.
            String query = "SELECT oi.id oi_id, oi.uid oi_uid, oi.order_status oi_order_status, " +
                    "oi.payment_url oi_payment_url, oi.order_link oi_order_link, " +
                    "oi.create_datetime oi_create_datetime, bt.id bt_id, " +
                    "bt.description bt_description, bt.price bt_price, bt.qr_code_url bt_qr_code_url, " +
                    "bt.is_used bt_is_used, bt.ticket_status bt_ticket_status, " +
                    "bt.trip_date bt_trip_date, bt.expiration_date bt_expiration_date " +
                    "FROM  order_info oi LEFT JOIN bought_ticket bt ON oi.uid = bt.order_uid;";

            Cursor oldTables = database.query(query);
            // With no orders, nothing is inserted and the cursor is only closed.
            if (oldTables.moveToFirst()) {
                // Indexes are resolved once by alias and reused for every joined row.
                final int indexOiId = oldTables.getColumnIndex("oi_id");
                final int indexOiUid = oldTables.getColumnIndex("oi_uid");
                final int indexOiOrderStatus = oldTables.getColumnIndex("oi_order_status");
                final int indexOiPaymentUrl = oldTables.getColumnIndex("oi_payment_url");
                final int indexOiOrderLink = oldTables.getColumnIndex("oi_order_link");
                final int indexOiCreateDateTime = oldTables.getColumnIndex("oi_create_datetime");
                final int indexBtId = oldTables.getColumnIndex("bt_id");
                final int indexBtDescription = oldTables.getColumnIndex("bt_description");
                final int indexBtIsUsed = oldTables.getColumnIndex("bt_is_used");
                final int indexBtPrice = oldTables.getColumnIndex("bt_price");
                final int indexBtQrCodeUrl = oldTables.getColumnIndex("bt_qr_code_url");
                final int indexBtTripDate = oldTables.getColumnIndex("bt_trip_date");
                final int indexBtExpirationDate = oldTables.getColumnIndex("bt_expiration_date");
                final int indexBtTicketStatus = oldTables.getColumnIndex("bt_ticket_status");

                do {
                    // Unparseable or missing create times become 0 ms for created_at.
                    Date createDate = parseDate(oldTables.getString(indexOiCreateDateTime));
                    final long createdAtTimeInMillis = createDate == null ? 0 : createDate.getTime();
                    // The ticket's description, trip date and expiration date fill the order's
                    // tariff and validity fields, with '' in place of NULL.
                    final String description = oldTables.getString(indexBtDescription);
                    final String tripDate = oldTables.getString(indexBtTripDate);
                    final String expirationDate = oldTables.getString(indexBtExpirationDate);
                    // The old order id is kept as the new row id.
                    final ContentValues orderContentValues = new ContentValues();
                    orderContentValues.put("id", oldTables.getInt(indexOiId));
                    orderContentValues.put("uid", oldTables.getString(indexOiUid));
                    orderContentValues.put("payment_url", oldTables.getString(indexOiPaymentUrl));
                    // provider and tariff_type are set to the same fixed literal for every
                    // migrated order.
                    orderContentValues.put("provider", "aeroexpress");
                    orderContentValues.put("tariff_description", description != null ? description : "");
                    orderContentValues.put("tariff_type", "aeroexpress");
                    orderContentValues.put("created_at", createdAtTimeInMillis);
                    // The old status text is translated by mapOrderStatus.
                    orderContentValues.put("order_status", mapOrderStatus(oldTables.getString(indexOiOrderStatus)));
                    orderContentValues.put("order_link", oldTables.getString(indexOiOrderLink));
                    // The ticket's trip date becomes valid_from and its expiration date
                    // valid_until.
                    orderContentValues.put("valid_from", tripDate != null ? tripDate : "");
                    orderContentValues.put("valid_until", expirationDate != null ? expirationDate : "");

                    // An order with two tickets produces two joined rows; CONFLICT_REPLACE makes
                    // the second insert replace the first, so the order ends up with the second
                    // ticket's description and dates.
                    database.insert(
                            "order_detail",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            orderContentValues
                    );

                    // Only tickets whose status matches "success" ignoring case are copied; an
                    // order without tickets has a NULL status here, so no ticket is written.
                    if ("success".equalsIgnoreCase(oldTables.getString(indexBtTicketStatus))) {
                        ContentValues ticketContentValues = new ContentValues();
                        // The bought ticket id is kept, and order_uid links the ticket to the
                        // order written just above.
                        ticketContentValues.put("id", oldTables.getInt(indexBtId));
                        ticketContentValues.put("order_uid", oldTables.getString(indexOiUid));
                        ticketContentValues.put("ticket_qr_code_url", oldTables.getString(indexBtQrCodeUrl));
                        ticketContentValues.put("price", oldTables.getDouble(indexBtPrice));
                        ticketContentValues.put("is_used", oldTables.getInt(indexBtIsUsed));
                        // Both display flags are set to 1 for every migrated ticket.
                        ticketContentValues.put("can_be_shown_activation_info", 1);
                        ticketContentValues.put("can_be_shown_usage_info", 1);
                        // CONFLICT_REPLACE replaces any existing ticket row with the same id.
                        database.insert(
                                "ticket",
                                SQLiteDatabase.CONFLICT_REPLACE,
                                ticketContentValues
                        );
                    }
                } while (oldTables.moveToNext());
            }
            // Closed whether or not any row was read.
            oldTables.close();
        }

        // Maps old status text to new values ignoring case: INIT gives new, RESERVED gives
        // reserved, CONFIRMED or DONE give confirmed, and anything else, including NULL, gives
        // cancelled.
        private String mapOrderStatus(String orderStatus) {
            if ("INIT".equalsIgnoreCase(orderStatus)) {
                return "new";
            } else if ("RESERVED".equalsIgnoreCase(orderStatus)) {
                return "reserved";
            } else if ("CONFIRMED".equalsIgnoreCase(orderStatus) || "DONE".equalsIgnoreCase(orderStatus)) {
                return "confirmed";
            } else {
                return "cancelled";
            }
        }
    };

    /**
     * Existing orders start with polling_count 0 and polling unavailable (0).
     */
    public static final Migration migration46To47 = new Migration(46, 47) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `order_detail` ADD COLUMN `polling_count` INTEGER NOT NULL DEFAULT 0;");
            database.execSQL("ALTER TABLE `order_detail` ADD COLUMN `is_polling_available` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Adds the activation sync table and a sync timestamp on favorites.
     */
    public static final Migration migration47To48 = new Migration(47, 48) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Plain CREATE TABLE, so it fails if the table already exists; ticket_id refers to
            // ticket.id with NO ACTION on update and delete.
            database.execSQL("CREATE TABLE `ticket_activation_info_sync` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`ticket_id` INTEGER NOT NULL, " +
                    "`activation_info` TEXT, " +
                    "`is_success` INTEGER NOT NULL, " +
                    "`was_sync` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`ticket_id`) REFERENCES `ticket`(`id`) ON UPDATE NO ACTION " +
                    "ON DELETE NO ACTION )");
            // Existing favorites get updated_at_for_sync 0.
            database.execSQL("ALTER TABLE `favorite` ADD COLUMN `updated_at_for_sync` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    /**
     * Adds cancelled-segment details that are deleted with their segment, plus a nullable
     * cancelled flag on segments.
     */
    public static final Migration migration48To49 = new Migration(48, 49) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // ON DELETE CASCADE removes the info rows when their trip_segment row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `cancelled_segment_info` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`cancelled_from_title_genitive_segment` TEXT NOT NULL, " +
                    "`cancelled_to_title_genitive_segment` TEXT NOT NULL, " +
                    "`trip_segment_id` INTEGER NOT NULL, " +
                    "FOREIGN KEY(`trip_segment_id`) REFERENCES `trip_segment`(`id`)" +
                    "ON UPDATE NO ACTION ON DELETE CASCADE )");
            // No default, so existing segments hold NULL in cancelled.
            database.execSQL("ALTER TABLE `trip_segment` ADD COLUMN `cancelled` INTEGER");
        }
    };

    /**
     * Adds updated_at to orders and makes tickets unique per order by body and by QR URL.
     */
    public static final Migration migration49To50 = new Migration(49, 50) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `order_detail` ADD COLUMN `updated_at` INTEGER NOT NULL DEFAULT 0;");
            // Duplicates must be removed first, because the unique indexes below cannot be created
            // while any (order_uid, ticket_body) or (order_uid, ticket_qr_code_url) pair repeats.
            removeDuplicateTickets(database);
            // The two unique indexes are built only after removeDuplicateTickets has run.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_order_uid_ticket_body` ON `ticket` (`order_uid`, `ticket_body`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_order_uid_ticket_qr_code_url` ON `ticket` (`order_uid`, `ticket_qr_code_url`)");
        }

        // Picks one ticket to keep per distinct body and per distinct QR URL across the whole
        // table, then deletes the other tickets sharing each value.
        private void removeDuplicateTickets(SupportSQLiteDatabase database) {
            // Column indexes are looked up before the loop and reused for each row.
            final Cursor oldTables = database.query("SELECT * FROM `ticket`");
            final int indexId = oldTables.getColumnIndex("id");
            final int indexTicketBody = oldTables.getColumnIndex("ticket_body");
            final int indexActivationInfo = oldTables.getColumnIndex("activation_info");
            final int indexTicketQrCodeUrl = oldTables.getColumnIndex("ticket_qr_code_url");

            // Each map goes from a body or URL to the kept ticket id and whether that ticket has
            // activation info.
            final Map<String, Pair<Integer, Boolean>> uniqueTicketBodies = new HashMap<>();
            final Map<String, Pair<Integer, Boolean>> uniqueTicketQrCodeUrls = new HashMap<>();

            if (oldTables.moveToFirst()) {
                do {
                    // Each row's id, body, activation info and QR URL are read once and used by
                    // both the body and URL checks.
                    final int ticketId = oldTables.getInt(indexId);
                    final String ticketBody = oldTables.getString(indexTicketBody);
                    final String activationInfo = oldTables.getString(indexActivationInfo);
                    final String ticketQrCodeUrl = oldTables.getString(indexTicketQrCodeUrl);

                    // Rows with a NULL body are never recorded, so they are never deleted by the
                    // body pass.
                    if (ticketBody != null) {
                        final Pair<Integer, Boolean> uniqueIdActivationInfoPair = uniqueTicketBodies.get(ticketBody);
                        // The kept entry is replaced while it has no activation info. For rows A
                        // and B without info and C and D with info, A is kept, then replaced by B,
                        // then by C, and D leaves C in place; with no info at all, the last row
                        // wins.
                        if (uniqueIdActivationInfoPair == null ||
                                (uniqueIdActivationInfoPair.second != null && !uniqueIdActivationInfoPair.second)) {
                            uniqueTicketBodies.put(ticketBody, new Pair<>(ticketId, activationInfo != null));
                        }
                    }

                    // Rows with a NULL QR URL are skipped and never deleted by the URL pass.
                    if (ticketQrCodeUrl != null) {
                        // QR URLs follow the same rule as bodies, so rows sharing both a body and
                        // a URL get the same row kept by both passes.
                        final Pair<Integer, Boolean> urlIdActivationInfoPair = uniqueTicketQrCodeUrls.get(ticketQrCodeUrl);
                        if (urlIdActivationInfoPair == null ||
                                (urlIdActivationInfoPair.second != null && !urlIdActivationInfoPair.second)) {
                            uniqueTicketQrCodeUrls.put(ticketQrCodeUrl, new Pair<>(ticketId, activationInfo != null));
                        }
                    }

                } while (oldTables.moveToNext());
            }
            // The cursor is closed before the deletes run.
            oldTables.close();

            // For each URL, deletes every other ticket with that same URL; the kept id is
            // concatenated and the URL is bound as a parameter.
            for (Map.Entry<String, Pair<Integer, Boolean>> ticketQrCode : uniqueTicketQrCodeUrls.entrySet()) {
                final String whereClause = "DELETE FROM `ticket` WHERE `id` != " + ticketQrCode.getValue().first +
                        " AND `ticket_qr_code_url` NOT NULL AND `ticket_qr_code_url` = ?";
                database.execSQL(whereClause, new Object[]{ticketQrCode.getKey()});
            }
            // The body pass runs after the URL pass and deletes every ticket sharing a body except
            // the id kept for it.
            for (Map.Entry<String, Pair<Integer, Boolean>> ticketBody : uniqueTicketBodies.entrySet()) {
                final String whereClause = "DELETE FROM `ticket` WHERE `id` != " + ticketBody.getValue().first +
                        " AND `ticket_body` NOT NULL AND `ticket_body` = ?";
                database.execSQL(whereClause, new Object[]{ticketBody.getKey()});
            }
        }
    };

    /**
     * Adds a nullable purchase_token, so existing orders hold NULL.
     */
    public static final Migration migration50To51 = new Migration(50, 51) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `order_detail` ADD COLUMN `purchase_token` TEXT");
        }
    };

    /**
     * Adds selling_flow and barcode_preset to tickets when they are missing and fills them for
     * each order's tickets from that order's provider.
     */
    public static final Migration migration51To52 = new Migration(51, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Reads the ticket table's columns to find out whether the two columns already exist;
            // getColumnIndex returns -1 for an absent column.
            Cursor ticketCursor = database.query("SELECT * FROM `ticket`");
            int indexSellingFlow = ticketCursor.getColumnIndex("selling_flow");
            int indexBarcodePreset = ticketCursor.getColumnIndex("barcode_preset");
            // The cursor is only needed for its column list and is closed before the schema
            // changes.
            ticketCursor.close();
            // Each column is added only when absent, so this step does not fail on a table that
            // already has them.
            if (indexSellingFlow == -1) {
                // selling_flow is NOT NULL and therefore needs a default; existing tickets start
                // with ''.
                database.execSQL("ALTER TABLE `ticket` ADD COLUMN `selling_flow` TEXT NOT NULL DEFAULT '';");
            }
            if (indexBarcodePreset == -1) {
                database.execSQL("ALTER TABLE `ticket` ADD COLUMN `barcode_preset` TEXT;");
            }

            // Every order is visited once, and each visit rewrites all tickets whose order_uid
            // matches it.
            Cursor orderCursor = database.query("SELECT * FROM `order_detail`");
            if (orderCursor.moveToFirst()) {
                int indexOrderUid = orderCursor.getColumnIndex("uid");
                int indexProvider = orderCursor.getColumnIndex("provider");
                do {
                    final String orderUid = orderCursor.getString(indexOrderUid);
                    final String provider = orderCursor.getString(indexProvider);
                    // Mapped values are concatenated into the SQL and the order uid is bound; an
                    // order with no tickets updates nothing.
                    database.execSQL("UPDATE `ticket` SET `selling_flow` = '" + mapSellingFlow(provider) + "', " +
                            " `barcode_preset` = '" + mapBarcodePreset(provider) +
                            "' WHERE `order_uid` = ?", new Object[]{orderUid});
                } while (orderCursor.moveToNext());
            }
            orderCursor.close();
        }

        // Returns the provider string itself for one known provider, "validator" for a second
        // known provider, and "simple" for any other provider.
        private String mapSellingFlow(String provider) {
            if (provider.equals("aeroexpress")) {
                return "aeroexpress";
            } else if (provider.equals("movista")) {
                return "validator";
            }
            return "simple";
        }

        // Returns a barcode preset for two known providers and an empty string for every other
        // provider.
        private String mapBarcodePreset(String provider) {
            if (provider.equals("movista")) {
                return "pdf417_cppk";
            } else if (provider.equals("im")) {
                return "pdf417_szppk";
            }
            return "";
        }
    };

    /**
     * Creates a trigger that, after a favorite is deleted, removes the tags of its station pair in
     * both directions, but only when no remaining favorite and no trip link the two stations in
     * either direction.
     */
    private static void createFavoriteDeleteTrigger(SupportSQLiteDatabase database) {
        // Example: deleting favorite A to B with no favorite or trip left for A to B or B to A
        // deletes tags from A to B and from B to A; if a trip B to A remains, nothing is deleted.
        database.execSQL("CREATE TRIGGER IF NOT EXISTS `delete_tag_on_fav_delete` AFTER " +
                "DELETE ON " + "favorite " +
                "WHEN (select count(*) from " + "favorite" + " WHERE " +
                "(" + "favorite" + ".departure_station_id = OLD.arrival_station_id " +
                "AND " + "favorite" + ".arrival_station_id = OLD.departure_station_id" +
                ") OR (" + "favorite" + ".departure_station_id = OLD.departure_station_id " +
                "AND " + "favorite" + ".arrival_station_id = OLD.arrival_station_id" +
                ") ) = 0 AND " +
                "(select count(*) from " + "trip" + " WHERE " +
                "(" + "trip" + ".departure_station_id = OLD.arrival_station_id " +
                "AND " + "trip" + ".arrival_station_id = OLD.departure_station_id" +
                ") OR (" + "trip" + ".departure_station_id = OLD.departure_station_id " +
                "AND " + "trip" + ".arrival_station_id = OLD.arrival_station_id" +
                ") ) = 0 " +
                "BEGIN " +
                "DELETE FROM " + "tags" + " WHERE " +
                "(" + "tags" + ".from_station = OLD.departure_station_id " +
                "AND " + "tags" + ".to_station = OLD.arrival_station_id " +
                ") OR (" + "tags" + ".from_station = OLD.arrival_station_id " +
                "AND " + "tags" + ".to_station = OLD.departure_station_id " +
                "); " +
                "END");
    }

    /**
     * Uses the same condition and deletion as the favorite trigger, but fires after a row is
     * deleted from trip.
     */
    private static void createTripDeleteTrigger(SupportSQLiteDatabase database) {
        // IF NOT EXISTS leaves an existing trigger untouched, which is why migration43To44 drops
        // it before calling this helper.
        database.execSQL("CREATE TRIGGER IF NOT EXISTS `delete_tag_on_trip_delete` AFTER " +
                "DELETE ON " + "trip " +
                "WHEN (select count(*) from " + "favorite" + " WHERE " +
                "(" + "favorite" + ".departure_station_id = OLD.arrival_station_id " +
                "AND " + "favorite" + ".arrival_station_id = OLD.departure_station_id" +
                ") OR (" + "favorite" + ".departure_station_id = OLD.departure_station_id " +
                "AND " + "favorite" + ".arrival_station_id = OLD.arrival_station_id" +
                ") ) = 0 AND " +
                "(select count(*) from " + "trip" + " WHERE " +
                "(" + "trip" + ".departure_station_id = OLD.arrival_station_id " +
                "AND " + "trip" + ".arrival_station_id = OLD.departure_station_id" +
                ") OR (" + "trip" + ".departure_station_id = OLD.departure_station_id " +
                "AND " + "trip" + ".arrival_station_id = OLD.arrival_station_id" +
                ") ) = 0 " +
                "BEGIN " +
                "DELETE FROM " + "tags" + " WHERE " +
                "(" + "tags" + ".from_station = OLD.departure_station_id " +
                "AND " + "tags" + ".to_station = OLD.arrival_station_id " +
                ") OR (" + "tags" + ".from_station = OLD.arrival_station_id " +
                "AND " + "tags" + ".to_station = OLD.departure_station_id " +
                "); " +
                "END");
    }

    /**
     * Parses text in the date-and-time pattern using the default locale and time zone; NULL input
     * returns null.
     */
    @Nullable
    private static Date parseDate(String date) {
        // DateFormat.parse reads from the start of the string and can ignore trailing text, so a
        // stored offset suffix is dropped and the value is read as local time.
        try {
            if (date != null) {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                        .parse(date);
            }
        } catch (ParseException | IllegalArgumentException e) {
            // Parse failures are logged and turn into a null result; callers treat null as a
            // missing date.
            Timber.e(e);
        }
        return null;
    }
}
