/*
 * Defines the chain of Room schema migrations that take the app's SQLite database from version 1
 * to version 20, one Migration per version step. Each step runs raw SQL against the
 * SupportSQLiteDatabase Room hands it, so each step sees the schema left by the previous one. The
 * 2→3 step builds the base tables through createTables and moves favourites into them. The 10→11
 * step reads every station row back through a cursor to rewrite its key in Java. The 12→13 step is
 * built by a factory because its SQL depends on a time zone suffix supplied at runtime.
 */
package ru.yandex.rasp.data;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.yandex.rasp.data.model.Station;

/**
 * Holds only static members; the constant migrations and the result of createMigration12To13 must
 * all be registered with Room so that any version from 1 up can reach 20.
 */
public abstract class MigrationsBeforeRoom {
    // region Migrations

    public static final Migration migrationSwapFavouriteStations = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite evaluates every right-hand side against the row's old values, so the paired
            // assignments swap the two stations. The new identifier is old station2, then
            // underscore, then old station1, which matches the swapped order. Only rows whose
            // current_from equals station2 are flipped.
            database.execSQL("UPDATE favourite_stations SET " +
                    "station1 = station2, station2 = station1, station1_meta = station2_meta, " +
                    "station2_meta = station1_meta, station1_title = station2_title, " +
                    "station2_title = station1_title, identifier = station2 || \"_\" || station1 where current_from = station2;");
            // The new column is NULL on existing rows, so the next statement sets it to 0 for all
            // of them.
            database.execSQL("ALTER TABLE favourite_stations ADD COLUMN mirror_presented int;");
            database.execSQL("UPDATE favourite_stations SET mirror_presented = 0");
        }
    };

    public static final Migration migrationFavouritesToStations = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The target tables must exist before the INSERT … SELECT statements below can fill
            // them.
            createTables(database);
            // Both ends of every favourite become station rows; INSERT OR IGNORE skips an esr
            // already present, so a station shared by several favourites is stored once.
            database.execSQL("INSERT OR IGNORE INTO station (esr, is_meta, title) " +
                    "SELECT station1, station1_meta, station1_title " +
                    "FROM favourite_stations;");
            database.execSQL("INSERT OR IGNORE INTO station (esr, is_meta, title) " +
                    "SELECT station2, station2_meta, station2_title " +
                    "FROM favourite_stations;");
            // has_reverse is 1 when some row B's station2_station1 equals A's identifier, that is
            // when the opposite direction of A is also stored. Status, last_update and
            // deleted_mark start at 0.
            database.execSQL("INSERT OR IGNORE INTO favorite(" +
                    "favorite_id, departure_station_id, arrival_station_id, status, " +
                    "last_update, deleted_mark, has_reverse" +
                    ") " +
                    "SELECT A.identifier, A.station1, A.station2, " +
                    "0, 0, 0, " +
                    "(SELECT EXISTS (SELECT 1 FROM favourite_stations B  JOIN favourite_stations ON A.identifier = B.station2 || '_' || B.station1)) " +
                    "FROM favourite_stations A;");
            // The old tables are dropped only after their data has been copied, so these drops
            // must stay last.
            database.execSQL("DROP TABLE recent_stations;");
            database.execSQL("DROP TABLE files;");
            database.execSQL("DROP TABLE favourite_stations;");
        }
    };

    public static final Migration noOpMigration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // no-op
        }
    };

    public static final Migration noOpMigration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // no-op
        }
    };

    public static final Migration noOpMigration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // no-op
        }
    };

    public static final Migration recentSearchTable = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates a table keyed by id and seeds the row with id 1; INSERT OR IGNORE leaves an
            // existing row with that id untouched.
            database.execSQL("CREATE TABLE IF NOT EXISTS recent_search (arrival_id VARCHAR , departure_id VARCHAR , id BIGINT , PRIMARY KEY (id) ) ");
            database.execSQL("INSERT OR IGNORE INTO recent_search (id) VALUES (1);");
        }
    };

    public static final Migration teaserTable = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS teaser (teaser_id BIGINT , PRIMARY KEY (teaser_id) ) ");
        }
    };

    public static final Migration tripThreadTables = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing trips get timestamp 0 rather than NULL, and every favourite's status is
            // reset to 0.
            database.execSQL("ALTER TABLE trip ADD COLUMN timestamp BIGINT;");
            database.execSQL("UPDATE trip SET timestamp = 0");
            database.execSQL("UPDATE favorite SET status = 0");
            // 'except' is quoted because EXCEPT is an SQL keyword and cannot be used bare as a
            // column name.
            database.execSQL("CREATE TABLE IF NOT EXISTS thread (arrival VARCHAR , date VARCHAR , days VARCHAR , departure VARCHAR , departurePlatform VARCHAR , direction VARCHAR , 'except' VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT , number VARCHAR , station_id BIGINT , stops VARCHAR , subtype BLOB , timestamp BIGINT DEFAULT 0 , title VARCHAR , type VARCHAR , uid VARCHAR )");
            database.execSQL("CREATE TABLE IF NOT EXISTS rtstation (arrival INTEGER , arrivalLocal VARCHAR , departure INTEGER , departureLocal VARCHAR , esr VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT , isCombined SMALLINT , platform VARCHAR , popularTitle VARCHAR , title VARCHAR , trip_id BIGINT )");
            database.execSQL("CREATE TABLE IF NOT EXISTS trip_thread (days VARCHAR , 'except' VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT , isCombined SMALLINT , number VARCHAR , startTime VARCHAR , startTimeMsk VARCHAR , stops VARCHAR , timestamp BIGINT DEFAULT 0 , title VARCHAR , type VARCHAR , 'update' VARCHAR , uid VARCHAR ) ");
        }
    };

    public static final Migration tripSegmentFacilities = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE trip_segment ADD COLUMN facilities BLOB;");
        }
    };

    public static final Migration stationClearEsr = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every reference to a meta station gets '-meta' appended, and composite ids are
            // rebuilt to match. Because right-hand sides use old values, the arrival update yields
            // favorite_id old departure_old arrival-meta. The departure update that follows reads
            // the arrival already changed, so dep-meta_arr-meta results when both ends are meta.
            // This is why arrival must be done before departure.
            database.execSQL("UPDATE recent_search SET arrival_id = arrival_id || '-meta' WHERE arrival_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            database.execSQL("UPDATE recent_search SET departure_id = departure_id || '-meta' WHERE departure_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            database.execSQL("UPDATE favorite SET arrival_station_id = arrival_station_id || '-meta',favorite_id = departure_station_id || '_' ||arrival_station_id || '-meta' WHERE arrival_station_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            database.execSQL("UPDATE favorite SET departure_station_id = departure_station_id || '-meta',favorite_id = departure_station_id || '-meta' || '_' ||arrival_station_id WHERE departure_station_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            // Link ids follow the pattern zone_id, underscore, station id, and are rebuilt with
            // the suffixed station id.
            database.execSQL("UPDATE zones_stations SET station_id = station_id || '-meta',id = zone_id || '_' || station_id || '-meta' WHERE station_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            database.execSQL("UPDATE trip SET arrival_station_id = arrival_station_id || '-meta',favorite_id = departure_station_id || '_' ||arrival_station_id || '-meta' WHERE arrival_station_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            database.execSQL("UPDATE trip SET departure_station_id = departure_station_id || '-meta',favorite_id = departure_station_id || '-meta' || '_' ||arrival_station_id WHERE departure_station_id IN " +
                    "(SELECT esr FROM station WHERE is_meta = 1)");
            // The columns and index are added before the loop below fills them.
            database.execSQL("ALTER TABLE station ADD COLUMN clear_esr TEXT;");
            database.execSQL("ALTER TABLE station ADD COLUMN title_search TEXT;");
            database.execSQL("CREATE INDEX station_title_search_idx ON station (title_search)");
            // Each station's key is recomputed in Java by Station.idFromEsr from its old esr and
            // meta flag. The old esr is kept in clear_esr, and a search form of the title goes
            // into title_search.
            Cursor c = database.query("SELECT esr,is_meta,title FROM station");
            while (c.moveToNext()) {
                String esr = c.getString(c.getColumnIndex("esr"));
                String newEsr = Station.idFromEsr(esr, c.getInt(c.getColumnIndex("is_meta")) > 0);
                // title_search is placed inside a double-quoted SQL literal, so embedded double
                // quotes are doubled. The WHERE value is single-quoted, so single quotes in esr
                // are doubled.
                String title_search = Station.getSearchableTitle(c.getString(c.getColumnIndex("title"))).replace("\"", "\"\"");
                database.execSQL(String.format("UPDATE station SET clear_esr = \"%1$s\", esr = \"%2$s\", title_search = \"%3$s\" WHERE esr = '%4$s';", esr, newEsr, title_search, esr.replace("'", "''")));
            }
            // Closed only after all rows are processed; the settlement columns are independent of
            // the station rewrite.
            c.close();
            database.execSQL("ALTER TABLE settlement ADD COLUMN country TEXT;");
            database.execSQL("ALTER TABLE settlement ADD COLUMN region TEXT;");
        }
    };

    public static final Migration tripSegmentFromToEsr = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE trip_segment ADD COLUMN fromEsr TEXT;");
            database.execSQL("ALTER TABLE trip_segment ADD COLUMN toEsr TEXT;");
        }
    };

    /**
     * Unlike the other steps, this one needs a value known only at runtime. Callers build it here
     * and register it alongside the static constants.
     */
    public static Migration createMigration12To13(String timeZoneSuffix) {
        return new Migration12_13(timeZoneSuffix);
    }

    public static final Migration threadArrivalDepartureState = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE thread ADD COLUMN arrival_state BLOB;");
            database.execSQL("ALTER TABLE thread ADD COLUMN departure_state BLOB;");
        }
    };

    public static final Migration tripIndexes = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Indexes the columns that trips and their segments are looked up by: favourite id,
            // date and parent trip id.
            database.execSQL("CREATE INDEX Trip_fav_id_idx ON trip (favorite_id)");
            database.execSQL("CREATE INDEX Trip_date_idx ON trip (date)");
            database.execSQL("CREATE INDEX Trip_segment_trip_id_idx ON trip_segment (trip_id)");
        }
    };

    public static final Migration dayStartEndUtc = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE trip ADD COLUMN day_start_utc TEXT;");
            database.execSQL("ALTER TABLE trip ADD COLUMN day_end_utc TEXT;");
            database.execSQL("ALTER TABLE thread ADD COLUMN day_start_utc TEXT;");
            database.execSQL("ALTER TABLE thread ADD COLUMN day_end_utc TEXT;");
            // Repeats the '-meta' rewrite for stations without clear_esr, which the 10→11 loop did
            // not produce. This runs before the DELETE below because the subquery reads those
            // station rows.
            database.execSQL("UPDATE favorite SET arrival_station_id = arrival_station_id || '-meta',favorite_id = departure_station_id || '_' ||arrival_station_id || '-meta' WHERE arrival_station_id IN " +
                    "(SELECT esr FROM station WHERE (clear_esr is NULL) AND (is_meta = 1) )");
            database.execSQL("UPDATE favorite SET departure_station_id = departure_station_id || '-meta',favorite_id = departure_station_id || '-meta' || '_' ||arrival_station_id WHERE departure_station_id IN " +
                    "(SELECT esr FROM station WHERE (clear_esr is NULL) AND (is_meta = 1) )");
            // Removes stations that have neither a clear_esr nor a search title.
            database.execSQL("DELETE FROM station WHERE (clear_esr is NULL) AND (title_search is NULL )");
        }
    };

    public static final Migration stationRaspCode = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE station ADD COLUMN raspCode INTEGER;");
            database.execSQL("ALTER TABLE settlement ADD COLUMN use_in_suggests TEXT;");
            database.execSQL("ALTER TABLE zone ADD COLUMN majority INTEGER;");
            // Creates a join table keyed by a string id, in the same shape as zones_stations.
            database.execSQL("CREATE TABLE IF NOT EXISTS zones_settlements (id VARCHAR , settlement_id BIGINT , zone_id BIGINT , PRIMARY KEY (id) )");
        }
    };

    public static final Migration stationIndexesRecentSearches = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE INDEX station_latitude_idx ON station (latitude)");
            database.execSQL("CREATE INDEX station_longitude_idx ON station (longitude)");
            // Recreates the recent searches table with an autoincrement key and copies the rows
            // over with their ids kept. This includes the id 1 row seeded in 6→7. The old table is
            // dropped only after the copy.
            database.execSQL("CREATE TABLE IF NOT EXISTS recent_searches (arrival_id VARCHAR , departure_id VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT )");
            database.execSQL("INSERT INTO recent_searches (id, departure_id, arrival_id) " +
                    "SELECT id, departure_id, arrival_id FROM recent_search;");
            database.execSQL("DROP TABLE recent_search;");
            // Runs after the new table exists, since the trigger is defined on it.
            Triggers.addRecentSearchesTrigger(database);
        }
    };

    public static final Migration stationCountry = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE station ADD COLUMN country TEXT;");
            database.execSQL("ALTER TABLE station ADD COLUMN countryCode TEXT;");
            database.execSQL("ALTER TABLE zones_stations ADD COLUMN direction_id INTEGER;");
            database.execSQL("ALTER TABLE settlement ADD COLUMN country_code TEXT;");
        }
    };

    public static final Migration tagsTable = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Tag rows are keyed by an autoincrement id and carry a station pair plus a name/value
            // pair; the delete triggers are added once the table exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS tags " +
                                "(from_station VARCHAR , to_station VARCHAR , tag_name VARCHAR , " +
                                "tag_value VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT )");
            Triggers.createTagDeleteTriggers(database);
        }
    };

    // endregion

    // region Init tables

    private static void createTables(SupportSQLiteDatabase db) {
        // Creates the base schema used by the 2→3 step. Most tables use IF NOT EXISTS, and keys
        // are set with explicit PRIMARY KEY clauses.
        db.execSQL("CREATE TABLE IF NOT EXISTS zone (code VARCHAR , id BIGINT , settlementId BIGINT , settlementTitle VARCHAR , title VARCHAR , PRIMARY KEY (id) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS suburban_zone (id BIGINT , PRIMARY KEY (id) ) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS settlement (geoId VARCHAR , id BIGINT , latitude DOUBLE PRECISION , longitude DOUBLE PRECISION , title VARCHAR , zone_id BIGINT , PRIMARY KEY (id) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS station (city VARCHAR , direction VARCHAR , esr VARCHAR , hasDuplicates SMALLINT , importance INTEGER , is_meta SMALLINT , latitude DOUBLE PRECISION , longitude DOUBLE PRECISION , region VARCHAR , zone_id BIGINT , title VARCHAR , titleShort VARCHAR , PRIMARY KEY (esr) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS zones_stations (id VARCHAR , station_id VARCHAR , zone_id BIGINT , PRIMARY KEY (id) )");
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_station (id VARCHAR , timestamp BIGINT , PRIMARY KEY (id) )");
        // trip is created without IF NOT EXISTS, so this statement expects no trip table to exist
        // yet.
        db.execSQL("CREATE TABLE trip (arrival_station_id VARCHAR , date VARCHAR , daysAhead INTEGER , departure_station_id VARCHAR , favorite_id VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS trip_segment (arrival VARCHAR , arrivalPlatform VARCHAR , currency VARCHAR , days VARCHAR , departure VARCHAR , departurePlatform VARCHAR , duration INTEGER , 'except' VARCHAR , type VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT , number VARCHAR , stops VARCHAR , subtype BLOB , tariff VARCHAR , title VARCHAR , titleShort VARCHAR , trip_id BIGINT , uid VARCHAR )");
        db.execSQL("CREATE TABLE IF NOT EXISTS favorite (arrival_station_id VARCHAR , departure_station_id VARCHAR , has_reverse SMALLINT , favorite_id VARCHAR , last_update BIGINT , deleted_mark SMALLINT DEFAULT 0 , status INTEGER , PRIMARY KEY (favorite_id) ) ");
        // UNIQUE (action) allows at most one reminder per action value.
        db.execSQL("CREATE TABLE IF NOT EXISTS reminder (action VARCHAR , departureTime VARCHAR , id INTEGER PRIMARY KEY AUTOINCREMENT , trainName VARCHAR , trainNumber VARCHAR , uid VARCHAR ,  UNIQUE (action))");
    }

    /**
     * Carries the time zone suffix from construction into migrate, where it is appended to time
     * strings.
     */
    private static class Migration12_13 extends Migration {

        private final String timeZoneSuffix;

        Migration12_13(String timeZoneSuffix) {
            super(12, 13);
            this.timeZoneSuffix = timeZoneSuffix;
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Facility data already stored in segments is discarded before the new columns are
            // added.
            db.execSQL("UPDATE trip_segment SET facilities = NULL");

            db.execSQL("ALTER TABLE trip_segment ADD COLUMN arrival_utc TEXT;");
            db.execSQL("ALTER TABLE trip_segment ADD COLUMN arrival_state BLOB;");
            db.execSQL("ALTER TABLE trip_segment ADD COLUMN departure_utc TEXT;");
            db.execSQL("ALTER TABLE trip_segment ADD COLUMN departure_state BLOB;");
            db.execSQL("ALTER TABLE trip_segment ADD COLUMN thread_start_time TEXT;");

            // These thread columns are added empty; existing rows get NULL in each.
            db.execSQL("ALTER TABLE thread ADD COLUMN is_combined INTEGER;");
            db.execSQL("ALTER TABLE thread ADD COLUMN terminal TEXT;");
            db.execSQL("ALTER TABLE thread ADD COLUMN express_type TEXT;");
            db.execSQL("ALTER TABLE thread ADD COLUMN arrival_utc TEXT;");
            db.execSQL("ALTER TABLE thread ADD COLUMN departure_utc TEXT;");
            db.execSQL("ALTER TABLE thread ADD COLUMN arrival_platform TEXT;");
            db.execSQL("ALTER TABLE thread ADD COLUMN trip_start_time TEXT;");
            db.execSQL("UPDATE thread SET express_type = express_type");
            // Every thread's type is cleared.
            db.execSQL("UPDATE thread SET type = NULL");

            db.execSQL("ALTER TABLE rtstation ADD COLUMN no_stop INTEGER;");
            db.execSQL("ALTER TABLE rtstation ADD COLUMN state BLOB;");

            // A time such as 12:30 gains seconds and the zone, becoming 12:30:00 followed by the
            // suffix.
            String timeSuffix = ":00" + timeZoneSuffix;

            // Only values longer than five characters are rewritten, so a bare 12:30 is left
            // alone. A value made of a date part, a space and 12:30 becomes the date part, T,
            // 12:30:00 and the suffix. Both columns are rewritten under the arrival length test.
            db.execSQL("UPDATE trip_segment " +
                    "SET arrival = replace(arrival,' ','T') || '" + timeSuffix + "'," +
                    "departure = replace(departure,' ','T') || '" + timeSuffix + "' " +
                    "WHERE length(arrival) > 5");
            // Every trip thread's start time is cleared.
            db.execSQL("UPDATE trip_thread SET startTime = NULL");
        }
    }

    // endregion
}
