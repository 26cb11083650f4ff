/*
 * Defines the app's SQLite schema through OrmLite. A single list of model classes drives table
 * creation, the full wipe and clearing of all data, and a versioned upgrade path converts older
 * schemas step by step. onUpgrade chains its cases by fall-through, so each known old version runs
 * every later step, while versions with no case lose all data and are rebuilt through onCreate.
 * Typed DAOs are created lazily on first request and cached on this helper, each bound to its
 * connection source.
 */
package ru.yandex.rasp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.db.dao.FavoriteDao;
import ru.yandex.rasp.db.dao.RTStationDao;
import ru.yandex.rasp.db.dao.RecentSearchDao;
import ru.yandex.rasp.db.dao.RecentStationDao;
import ru.yandex.rasp.db.dao.ReminderDao;
import ru.yandex.rasp.db.dao.SettlementDao;
import ru.yandex.rasp.db.dao.StationDao;
import ru.yandex.rasp.db.dao.StationThreadDao;
import ru.yandex.rasp.db.dao.SuburbanZoneDao;
import ru.yandex.rasp.db.dao.TeaserDao;
import ru.yandex.rasp.db.dao.TripDao;
import ru.yandex.rasp.db.dao.TripSegmentDao;
import ru.yandex.rasp.db.dao.TripThreadDao;
import ru.yandex.rasp.db.dao.ZoneDao;
import ru.yandex.rasp.db.dao.ZonesStationsDao;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.model.RTStation;
import ru.yandex.rasp.model.RecentSearch;
import ru.yandex.rasp.model.RecentStation;
import ru.yandex.rasp.model.Reminder;
import ru.yandex.rasp.model.Settlement;
import ru.yandex.rasp.model.Station;
import ru.yandex.rasp.model.StationThread;
import ru.yandex.rasp.model.SuburbanZone;
import ru.yandex.rasp.model.Teaser;
import ru.yandex.rasp.model.Trip;
import ru.yandex.rasp.model.TripSegment;
import ru.yandex.rasp.model.TripThread;
import ru.yandex.rasp.model.Zone;
import ru.yandex.rasp.model.ZonesStations;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.logger.L;

public class OrmHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this makes onUpgrade run with the installed version as oldVersion; a version with no
     * matching case falls to default, which drops every table.
     */
    private static final int DATABASE_VERSION = 12;
    public static final String DATABASE_NAME = "yandex_rasp.db";

    public static final String DATABASE_RECENT_SEARCH_TABLE_NAME = "recent_search";
    public static final String DATABASE_TRIPS_TABLE_NAME = "trip";
    public static final String DATABASE_TRIP_SEGMENT_TABLE_NAME = "trip_segment";
    /**
     * The OLD_ names match tables from an earlier schema that the version 2 step drops by the same
     * literal names.
     */
    public static final String OLD_DATABASE_FILES_TABLE_NAME = "files";
    public static final String DATABASE_ZONE_STATIONS_TABLE_NAME = "zones_stations";
    public static final String DATABASE_STATION_TABLE_NAME = "station";
    public static final String DATABASE_SETTLEMENTS_TABLE_NAME = "settlement";
    public static final String OLD_DATABASE_RECENT_STATIONS_TABLE_NAME = "recent_stations";
    public static final String DATABASE_FAVORITES_TABLE_NAME = "favorite";
    public static final String OLD_DATABASE_FAVOURITES_STATIONS_TABLE = "favourite_stations";

    /**
     * onCreate creates the tables in this order, and default drops them in the same order;
     * clearAllData also walks this list.
     */
    private static Class[] dbClasses = new Class[] {
            Zone.class,
            SuburbanZone.class,
            Settlement.class,
            Station.class,
            ZonesStations.class,
            RecentStation.class,
            StationThread.class,
            RTStation.class,
            TripThread.class,
            Trip.class,
            TripSegment.class,
            Teaser.class,
            Favorite.class,
            Reminder.class,
            RecentSearch.class,
    };

    /**
     * All SET expressions in SQLite read the row's values from before the update, so one statement
     * swaps the pairs. For example, station1 X, station2 Y and current_from Y become station1 Y,
     * station2 X and identifier Y_X.
     */
    private static final String FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_1 = "UPDATE favourite_stations SET station1 = station2, station2 = station1, station1_meta = station2_meta, station2_meta = station1_meta, station1_title = station2_title, station2_title = station1_title, identifier = station2 || \"_\" || station1 where current_from = station2;";
    /**
     * A column added with ALTER is NULL in existing rows, which is why the next statement sets it
     * to 0.
     */
    private static final String FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_2 = "ALTER TABLE favourite_stations ADD COLUMN mirror_presented int;";
    private static final String FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_3 = "UPDATE favourite_stations SET mirror_presented = 0";

    private StationThreadDao stationThreadDao;
    private TripThreadDao tripThreadDao;
    private ZoneDao zoneDao;
    private SuburbanZoneDao suburbanZoneDao;
    private SettlementDao settlementDao;
    private StationDao stationDao;
    private ZonesStationsDao zonesStationsDao;
    private RecentStationDao recentStationDao;
    private TripDao tripDao;
    private TripSegmentDao tripSegmentDao;
    private FavoriteDao favoriteDao;
    private ReminderDao reminderDao;
    private RecentSearchDao recentSearchDao;
    private RTStationDao rtStationDao;
    private TeaserDao teaserDao;

    public OrmHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class clazz : dbClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
            // Seeds the single recent_search row with id 1; OR IGNORE keeps a rerun from failing
            // on an existing row.
            database.execSQL("INSERT OR IGNORE INTO recent_search (id) VALUES (1);");
        } catch (SQLException e) {
            // The override cannot throw SQLException, so it is wrapped and table creation fails
            // loudly.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource conn, int oldVersion, int newVersion) {
        try {
            // Cases have no break until 2 and 11, so the steps run in order from oldVersion
            // onward; for example, oldVersion 8 runs steps 8, 9, 10 and 11.
            switch (oldVersion) {
                case 1:
                    db.execSQL(FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_1);
                    db.execSQL(FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_2);
                    db.execSQL(FAVOURITE_STATIONS_ALTER_FROM_1_TO_2_3);
                case 2:
                    // Builds every current table, then copies stations and favourites out of the
                    // old favourite_stations table. has_reverse is 1 when some row's reversed
                    // pair, written as station2_station1, equals this row's identifier. The old
                    // tables are dropped afterwards.
                    onCreate(db, conn);
                    db.execSQL("INSERT OR IGNORE INTO station (esr, is_meta, title) SELECT station1, station1_meta, station1_title FROM favourite_stations;");
                    db.execSQL("INSERT OR IGNORE INTO station (esr, is_meta, title) SELECT station2, station2_meta, station2_title FROM favourite_stations;");
                    db.execSQL("INSERT OR IGNORE INTO favorite(favorite_id, departure_station_id, arrival_station_id, status, last_update, deleted_mark, has_reverse) SELECT A.identifier, A.station1, A.station2, 0, 0, 0, (SELECT EXISTS (SELECT 1 FROM favourite_stations B  JOIN favourite_stations ON A.identifier = B.station2 || '_' || B.station1)) FROM favourite_stations A;");
                    db.execSQL("DROP TABLE recent_stations;");
                    db.execSQL("DROP TABLE files;");
                    db.execSQL("DROP TABLE favourite_stations;");
                    // onCreate has already built the current schema here, so the later steps are
                    // skipped.
                    break;
                // Values with no case, such as 3, 4 or anything above 11, go to default.
                case 5:
                    db.execSQL("ALTER TABLE favorite ADD COLUMN deleted_mark smallint;");
                    db.execSQL("UPDATE favorite SET deleted_mark = 0");
                case 6:
                    TableUtils.createTable(conn, RecentSearch.class);
                    db.execSQL("INSERT OR IGNORE INTO recent_search (id) VALUES (1);");
                case 7:
                    // The IfNotExists form makes this step harmless when the table is already
                    // there.
                    TableUtils.createTableIfNotExists(conn, Teaser.class);
                case 8:
                    // Existing trips get timestamp 0 and every favourite's status is reset to 0
                    // before the thread tables are added.
                    db.execSQL("ALTER TABLE trip ADD COLUMN timestamp BIGINT;");
                    db.execSQL("UPDATE trip SET timestamp = 0");
                    db.execSQL("UPDATE favorite SET status = 0");
                    TableUtils.createTableIfNotExists(conn, StationThread.class);
                    TableUtils.createTableIfNotExists(conn, RTStation.class);
                    TableUtils.createTableIfNotExists(conn, TripThread.class);
                case 9:
                    // Existing segments keep NULL in the new column.
                    db.execSQL("ALTER TABLE trip_segment ADD COLUMN facilities BLOB;");
                case 10:
                    // Appends '-meta' to every stored id that points at a meta station. Arrival
                    // ids are updated before departure ids, and each favorite_id is rebuilt from
                    // the pre-update values of its row. Departure A and arrival B, both meta,
                    // first give arrival B-meta with id A_B-meta, then departure A-meta with id
                    // A-meta_B-meta.
                    db.execSQL(
                            "UPDATE recent_search SET arrival_id = arrival_id || '-meta' WHERE arrival_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL(
                            "UPDATE recent_search SET departure_id = departure_id || '-meta' WHERE departure_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL(
                            "UPDATE favorite SET arrival_station_id = arrival_station_id || '-meta'," +
                                    "favorite_id = departure_station_id || '_' ||arrival_station_id || '-meta' WHERE arrival_station_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL(
                            "UPDATE favorite SET departure_station_id = departure_station_id || '-meta',"  +
                                    "favorite_id = departure_station_id || '-meta' || '_' ||arrival_station_id WHERE departure_station_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL(
                            "UPDATE zones_stations SET station_id = station_id || '-meta'," +
                                    "id = zone_id || '_' || station_id || '-meta' WHERE station_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL(
                            "UPDATE trip SET arrival_station_id = arrival_station_id || '-meta'," +
                                    "favorite_id = departure_station_id || '_' ||arrival_station_id || '-meta' WHERE arrival_station_id IN " +
                                    "(SELECT esr FROM station WHERE is_meta = 1)");
                    db.execSQL("UPDATE trip SET departure_station_id = departure_station_id || '-meta'," +
                            "favorite_id = departure_station_id || '-meta' || '_' ||arrival_station_id WHERE departure_station_id IN " +
                            "(SELECT esr FROM station WHERE is_meta = 1)");
                    // The new columns and index are added first. Then every station is loaded,
                    // given its own title and id again through setTitle and setEsr, and the table
                    // is cleared and refilled from that list, so each row is written again through
                    // the model.
                    db.execSQL("ALTER TABLE station ADD COLUMN clear_esr TEXT;");
                    db.execSQL("ALTER TABLE station ADD COLUMN title_search TEXT;");
                    db.execSQL("CREATE INDEX Station_title_search_idx ON station (title_search)");
                    List<Station> stations = getStationDao().queryForAll();
                    for (Station st : stations) {
                        st.setTitle(st.getTitle());
                        st.setEsr(st.getId());
                    }
                    TableUtils.clearTable(getConnectionSource(), Station.class);
                    getStationDao().createAll(stations);
                    db.execSQL("ALTER TABLE settlement ADD COLUMN country TEXT;");
                    db.execSQL("ALTER TABLE settlement ADD COLUMN region TEXT;");
                case 11:
                    db.execSQL("ALTER TABLE trip_segment ADD COLUMN fromEsr TEXT;");
                    db.execSQL("ALTER TABLE trip_segment ADD COLUMN toEsr TEXT;");
                    break;
                // Calls Prefs.clearAllLastModified, then drops every table in the list (the true
                // flag makes dropTable ignore errors) and recreates them empty.
                default:
                    // If future migrations are impossible, just drop tables without any converting data.
                    Prefs.clearAllLastModified();
                    for (Class clazz : dbClasses) {
                        TableUtils.dropTable(conn, clazz, true);
                    }
                    onCreate(db, conn);
                    break;
            }
        } catch (SQLException e) {
            L.e(e);
            // The exception leaves onUpgrade, so the new version number is not recorded over a
            // partly migrated schema.
            throw new RuntimeException(e);
        }
    }

    /**
     * A table that fails to clear is logged, and the loop goes on to the rest.
     */
    public void clearAllData() {
        for (Class clazz : dbClasses) {
            clearTable(clazz);
        }
    }

    public void clearTable(Class clazz) {
        try {
            TableUtils.clearTable(getConnectionSource(), clazz);
        } catch (SQLException e) {
            L.e(e);
        }
    }

    /**
     * Each DAO getter builds its DAO on first call and returns the same instance for the life of
     * this helper.
     */
    public StationThreadDao getStationThreadDao() throws SQLException {
        if (stationThreadDao == null) {
            stationThreadDao = new StationThreadDao(getConnectionSource());
        }

        return stationThreadDao;
    }

    public TripThreadDao getTripThreadDao() throws SQLException {
        if (tripThreadDao == null) {
            tripThreadDao = new TripThreadDao(getConnectionSource());
        }

        return tripThreadDao;
    }

    public RTStationDao getRTStationDao() throws SQLException {
        // Works the same way as the other lazy getters.
        if(rtStationDao == null) rtStationDao = new RTStationDao(getConnectionSource());

        return rtStationDao;
    }

    public ZoneDao getZoneDao() throws SQLException {
        if (zoneDao == null) {
            zoneDao = new ZoneDao(getConnectionSource());
        }

        return zoneDao;
    }

    public TeaserDao getTeaserDao() throws SQLException {
        if (teaserDao == null) {
            teaserDao = new TeaserDao(getConnectionSource());
        }

        return teaserDao;
    }

    public SuburbanZoneDao getSuburbanZoneDao() throws SQLException {
        if (suburbanZoneDao == null) {
            suburbanZoneDao = new SuburbanZoneDao(getConnectionSource());
        }

        return suburbanZoneDao;
    }

    public SettlementDao getSettlementDao() throws SQLException {
        if (settlementDao == null) {
            settlementDao = new SettlementDao(getConnectionSource());
        }

        return settlementDao;
    }

    public StationDao getStationDao() throws SQLException {
        if (stationDao == null) {
            stationDao = new StationDao(getConnectionSource());
        }

        return stationDao;
    }

    public ZonesStationsDao getZonesStationsDao() throws SQLException {
        if (zonesStationsDao == null) {
            zonesStationsDao = new ZonesStationsDao(getConnectionSource());
        }

        return zonesStationsDao;
    }

    public RecentStationDao getRecentStationDao() throws SQLException {
        if (recentStationDao == null) {
            recentStationDao = new RecentStationDao(getConnectionSource());
        }

        return recentStationDao;
    }

    public TripDao getTripDao() throws SQLException {
        if (tripDao == null) {
            tripDao = new TripDao(getConnectionSource());
        }

        return tripDao;
    }

    public TripSegmentDao getTripSegmentDao() throws SQLException {
        if (tripSegmentDao == null) {
            tripSegmentDao = new TripSegmentDao(getConnectionSource());
        }

        return tripSegmentDao;
    }

    public FavoriteDao getFavoriteDao() throws SQLException {
        if (favoriteDao == null) {
            favoriteDao = new FavoriteDao(getConnectionSource());
        }

        return favoriteDao;
    }

    public ReminderDao getReminderDao() throws SQLException {
        if (reminderDao == null) {
            reminderDao = new ReminderDao(getConnectionSource());
        }

        return reminderDao;
    }

    /**
     * Like every getter here, it can throw SQLException when the DAO is built.
     */
    public RecentSearchDao getRecentSearchDao() throws SQLException {
        if (recentSearchDao == null) {
            recentSearchDao = new RecentSearchDao(getConnectionSource());
        }

        return recentSearchDao;
    }
}
