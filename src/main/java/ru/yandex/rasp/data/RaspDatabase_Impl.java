/*
 * Room's concrete database class. It builds the SQLite schema, checks an existing file against
 * that schema, and hands out one lazily created DAO implementation per DAO type. createOpenHelper
 * wires a RoomOpenHelper delegate whose callbacks create or drop the tables, turn on foreign keys
 * when a connection opens, and compare each table with its expected TableInfo after migrations.
 * Every DAO getter uses the same double-checked lock on this instance, backed by a volatile field,
 * so concurrent first calls share one object. clearAllTables empties the tables in one
 * transaction, and createInvalidationTracker names the tables whose writes notify observers.
 * getAutoMigrations and getRequiredTypeConverters give Room the version steps and converter
 * classes it checks at startup.
 */
package ru.yandex.rasp.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao;
import ru.yandex.rasp.data.Dao.CancelledSegmentInfoDao_Impl;
import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.FavoriteDao_Impl;
import ru.yandex.rasp.data.Dao.FavoriteTripDao;
import ru.yandex.rasp.data.Dao.FavoriteTripDao_Impl;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.data.Dao.MarkerDao_Impl;
import ru.yandex.rasp.data.Dao.OrderDetailDao;
import ru.yandex.rasp.data.Dao.OrderDetailDao_Impl;
import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.Dao.PersonalDataDao_Impl;
import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.RecentSearchDao_Impl;
import ru.yandex.rasp.data.Dao.RecentStationDao;
import ru.yandex.rasp.data.Dao.RecentStationDao_Impl;
import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao;
import ru.yandex.rasp.data.Dao.RecentlySelectedTrainsStationDao_Impl;
import ru.yandex.rasp.data.Dao.ReminderDao;
import ru.yandex.rasp.data.Dao.ReminderDao_Impl;
import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao;
import ru.yandex.rasp.data.Dao.ReminderRingerConfigDao_Impl;
import ru.yandex.rasp.data.Dao.RtStationDao;
import ru.yandex.rasp.data.Dao.RtStationDao_Impl;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao_Impl;
import ru.yandex.rasp.data.Dao.SellingPartnerDao;
import ru.yandex.rasp.data.Dao.SellingPartnerDao_Impl;
import ru.yandex.rasp.data.Dao.SellingTariffDao;
import ru.yandex.rasp.data.Dao.SellingTariffDao_Impl;
import ru.yandex.rasp.data.Dao.SettlementsDao;
import ru.yandex.rasp.data.Dao.SettlementsDao_Impl;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.data.Dao.StationDao_Impl;
import ru.yandex.rasp.data.Dao.StationThreadDao;
import ru.yandex.rasp.data.Dao.StationThreadDao_Impl;
import ru.yandex.rasp.data.Dao.StationTypeDao;
import ru.yandex.rasp.data.Dao.StationTypeDao_Impl;
import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.data.Dao.TagsDao_Impl;
import ru.yandex.rasp.data.Dao.TariffInfoDao;
import ru.yandex.rasp.data.Dao.TariffInfoDao_Impl;
import ru.yandex.rasp.data.Dao.TeaserDao;
import ru.yandex.rasp.data.Dao.TeaserDao_Impl;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao;
import ru.yandex.rasp.data.Dao.TicketActivationInfoSyncDao_Impl;
import ru.yandex.rasp.data.Dao.TrainKeyDao;
import ru.yandex.rasp.data.Dao.TrainKeyDao_Impl;
import ru.yandex.rasp.data.Dao.TrainsTicketDao;
import ru.yandex.rasp.data.Dao.TrainsTicketDao_Impl;
import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.data.Dao.TripDao_Impl;
import ru.yandex.rasp.data.Dao.TripDiscountDao;
import ru.yandex.rasp.data.Dao.TripDiscountDao_Impl;
import ru.yandex.rasp.data.Dao.TripSegmentDao;
import ru.yandex.rasp.data.Dao.TripSegmentDao_Impl;
import ru.yandex.rasp.data.Dao.TripSegmentSellingTariffCrossRefDao;
import ru.yandex.rasp.data.Dao.TripSegmentSellingTariffCrossRefDao_Impl;
import ru.yandex.rasp.data.Dao.TripThreadDao;
import ru.yandex.rasp.data.Dao.TripThreadDao_Impl;
import ru.yandex.rasp.data.Dao.UgcAppreciateDao;
import ru.yandex.rasp.data.Dao.UgcAppreciateDao_Impl;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao_Impl;
import ru.yandex.rasp.data.Dao.ZoneDao;
import ru.yandex.rasp.data.Dao.ZoneDao_Impl;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao;
import ru.yandex.rasp.data.Dao.ZonesSettlementsDao_Impl;
import ru.yandex.rasp.data.Dao.ZonesStationsDao;
import ru.yandex.rasp.data.Dao.ZonesStationsDao_Impl;

/**
 * Overrides RaspDatabase's DAO accessors and Room's setup hooks. One instance owns the cached DAO
 * objects held in the fields below and the open helper built by createOpenHelper.
 */
@SuppressWarnings("unchecked")
public final class RaspDatabase_Impl extends RaspDatabase {
  /**
   * Cache for recentSearchDao(). It stays null until that getter's first call. It is volatile so
   * the unlocked null check in the getter sees a fully built RecentSearchDao_Impl when another
   * thread published it; the double-checked lock relies on this.
   */
  private volatile RecentSearchDao _recentSearchDao;

  /**
   * Filled once by recentStationDao() and never reset. A second database instance has its own
   * field and so its own DAO.
   */
  private volatile RecentStationDao _recentStationDao;

  /**
   * Cache for recentlySelectedTrainsStationDao(). The getter fills it with the same locked
   * check-then-create steps as the other fields and reads it without the lock once it is set.
   */
  private volatile RecentlySelectedTrainsStationDao recentlySelectedTrainsStationDao;

  /**
   * Holds the StationDao_Impl built by stationDao(). The volatile write inside the synchronized
   * block makes the instance visible to threads that never take the lock.
   */
  private volatile StationDao _stationDao;

  /**
   * Written only inside settlementsDao()'s synchronized block and read both inside and outside it.
   */
  private volatile SettlementsDao _settlementsDao;

  /**
   * Lazily set by zonesStationsDao(). Null here means only that no caller has asked for the DAO
   * yet.
   */
  private volatile ZonesStationsDao _zonesStationsDao;

  /**
   * Holds the ZonesSettlementsDao_Impl created on the first call to zonesSettlementsDao().
   */
  private volatile ZonesSettlementsDao _zonesSettlementsDao;

  /**
   * Cache for zoneDao(). The DAO is created with this database as its argument, so it lives as
   * long as this instance.
   */
  private volatile ZoneDao _zoneDao;

  /**
   * Lazily set by reminderDao(). It is volatile for the same unlocked-read reason as the other DAO
   * fields.
   */
  private volatile ReminderDao _reminderDao;

  /**
   * Holds the TagsDao_Impl created on the first call to tagsDao().
   */
  private volatile TagsDao _tagsDao;

  /**
   * Cache for teaserDao(). Once set, later calls return it without locking.
   */
  private volatile TeaserDao _teaserDao;

  /**
   * Holds the RtStationDao_Impl built by rtStationDao().
   */
  private volatile RtStationDao _rtStationDao;

  /**
   * Cache for tripThreadDao(). It is written at most once when the constructor succeeds.
   */
  private volatile TripThreadDao _tripThreadDao;

  /**
   * Holds the StationThreadDao_Impl built by stationThreadDao().
   */
  private volatile StationThreadDao _stationThreadDao;

  /**
   * Cache for tripDao(). It is volatile so the fast path in the getter never sees a half-built
   * object.
   */
  private volatile TripDao _tripDao;

  /**
   * Lazily set by trainKeyDao().
   */
  private volatile TrainKeyDao _trainKeyDao;

  /**
   * Cache for tripSegmentDao(). The getter's comments trace how two racing threads end up sharing
   * the value stored here.
   */
  private volatile TripSegmentDao _tripSegmentDao;

  /**
   * Holds the FavoriteDao_Impl created on the first call to favoriteDao().
   */
  private volatile FavoriteDao _favoriteDao;

  /**
   * Cache for favoriteTripDao(), filled under the lock on this instance.
   */
  private volatile FavoriteTripDao _favoriteTripDao;

  /**
   * Lazily set by personalDataDao().
   */
  private volatile PersonalDataDao _personalDataDao;

  /**
   * Holds the WidgetPreferencesDao_Impl built by widgetPreferencesDao().
   */
  private volatile WidgetPreferencesDao _widgetPreferencesDao;

  /**
   * Cache for markerDao().
   */
  private volatile MarkerDao _markerDao;

  /**
   * Holds the TariffInfoDao_Impl built by tariffInfoDao().
   */
  private volatile TariffInfoDao _tariffInfoDao;

  /**
   * Lazily set by reminderRingerConfigDao().
   */
  private volatile ReminderRingerConfigDao _reminderRingerConfigDao;

  /**
   * Cache for stationTypeDao().
   */
  private volatile StationTypeDao _stationTypeDao;

  /**
   * Holds the SellingPartnerDao_Impl built by sellingPartnerDao().
   */
  private volatile SellingPartnerDao _sellingPartnerDao;

  /**
   * Cache for sellingTariffDao().
   */
  private volatile SellingTariffDao _sellingTariffDao;

  /**
   * Lazily set by tripSegmentSellingTariffCrossRefDao().
   */
  private volatile TripSegmentSellingTariffCrossRefDao _tripSegmentSellingTariffCrossRefDao;

  /**
   * Holds the OrderDetailDao_Impl built by orderDetailDao().
   */
  private volatile OrderDetailDao _orderDetailDao;

  /**
   * Cache for ticketActivationInfoSyncDao().
   */
  private volatile TicketActivationInfoSyncDao _ticketActivationInfoSyncDao;

  /**
   * Lazily set by cancelledSegmentInfoDao().
   */
  private volatile CancelledSegmentInfoDao _cancelledSegmentInfoDao;

  /**
   * Holds the TripDiscountDao_Impl built by tripDiscountDao().
   */
  private volatile TripDiscountDao _tripDiscountDao;

  /**
   * Cache for trainsTicketDao().
   */
  private volatile TrainsTicketDao _trainsTicketDao;

  /**
   * Lazily set by scheduleChangeDao(). Like every field above, it is only ever assigned inside its
   * getter's synchronized block.
   */
  private volatile ScheduleChangeDao _scheduleChangeDao;

  /**
   * Returns one shared TripSegmentDao_Impl per database through double-checked locking. Worked
   * case: threads A and B both see null at the first check; A takes the lock, builds the DAO and
   * leaves; B then takes the lock, sees the field set, and returns A's instance. Both callers get
   * the same object, and only one constructor call happens.
   */
  @Override
  public TripSegmentDao tripSegmentDao() {
    // Fast path: after the first successful call, the method returns here and takes no lock.
    if (_tripSegmentDao != null) {
      return _tripSegmentDao;
    } else {
      // The lock is this database object, which every DAO getter in the class shares. First-time
      // creation of different DAOs is therefore serialized, even though each has its own field.
      synchronized(this) {
        // The check is repeated under the lock because another thread may have created the DAO
        // while this one waited; without it, a second instance would overwrite the first.
        if(_tripSegmentDao == null) {
          // The DAO is given this database, through which it runs its statements. If the
          // constructor throws, the field stays null and the next call tries again.
          _tripSegmentDao = new TripSegmentDao_Impl(this);
        }
        // Returning from inside the block returns the value written under the lock, so the result
        // is never null.
        return _tripSegmentDao;
      }
    }
  }

  /**
   * Returns the cached TripSegmentSellingTariffCrossRefDao_Impl and creates it on first use with
   * the same check, lock and re-check sequence as tripSegmentDao().
   */
  @Override
  public TripSegmentSellingTariffCrossRefDao tripSegmentSellingTariffCrossRefDao() {
    // A non-null value was fully published through the volatile field, so it can be returned
    // without synchronizing.
    if (_tripSegmentSellingTariffCrossRefDao != null) {
      return _tripSegmentSellingTariffCrossRefDao;
    } else {
      synchronized(this) {
        // Only one thread reaches this assignment per database instance, because the null re-check
        // runs while the lock is held.
        if(_tripSegmentSellingTariffCrossRefDao == null) {
          _tripSegmentSellingTariffCrossRefDao = new TripSegmentSellingTariffCrossRefDao_Impl(this);
        }
        return _tripSegmentSellingTariffCrossRefDao;
      }
    }
  }

  /**
   * Lazily creates and caches the TripThreadDao_Impl; callers on any thread receive the same
   * instance.
   */
  @Override
  public TripThreadDao tripThreadDao() {
    // The unlocked read is what keeps repeated calls cheap after setup.
    if (_tripThreadDao != null) {
      return _tripThreadDao;
    } else {
      synchronized(this) {
        // The re-check under the lock avoids creating a second DAO when two threads arrive
        // together before the field is set.
        if(_tripThreadDao == null) {
          _tripThreadDao = new TripThreadDao_Impl(this);
        }
        return _tripThreadDao;
      }
    }
  }

  /**
   * Returns the one WidgetPreferencesDao_Impl for this database and builds it the first time it is
   * requested.
   */
  @Override
  public WidgetPreferencesDao widgetPreferencesDao() {
    if (_widgetPreferencesDao != null) {
      // Returned without locking once another call has set the field.
      return _widgetPreferencesDao;
    } else {
      synchronized(this) {
        if(_widgetPreferencesDao == null) {
          // Constructed with this database, so its work goes through the same open helper as every
          // other DAO here.
          _widgetPreferencesDao = new WidgetPreferencesDao_Impl(this);
        }
        return _widgetPreferencesDao;
      }
    }
  }

  /**
   * Lazily supplies the ZoneDao_Impl; the first caller pays for construction and later callers
   * read the cached field.
   */
  @Override
  public ZoneDao zoneDao() {
    if (_zoneDao != null) {
      return _zoneDao;
    } else {
      // Waiting here only happens while some thread is inside one of the synchronized getters;
      // afterwards the fast path skips the lock.
      synchronized(this) {
        if(_zoneDao == null) {
          // Set at most once per database object, because the assignment only runs when the locked
          // re-check still finds null.
          _zoneDao = new ZoneDao_Impl(this);
        }
        return _zoneDao;
      }
    }
  }

  /**
   * Returns the cached ZonesSettlementsDao_Impl, creating it on first call under the shared lock.
   */
  @Override
  public ZonesSettlementsDao zonesSettlementsDao() {
    if (_zonesSettlementsDao != null) {
      return _zonesSettlementsDao;
    } else {
      synchronized(this) {
        // If a competing thread already set the field, this thread skips construction and returns
        // the existing DAO.
        if(_zonesSettlementsDao == null) {
          _zonesSettlementsDao = new ZonesSettlementsDao_Impl(this);
        }
        return _zonesSettlementsDao;
      }
    }
  }

  /**
   * Lazily creates the ZonesStationsDao_Impl and caches it in a volatile field for reuse by all
   * threads.
   */
  @Override
  public ZonesStationsDao zonesStationsDao() {
    if (_zonesStationsDao != null) {
      return _zonesStationsDao;
    } else {
      synchronized(this) {
        if(_zonesStationsDao == null) {
          // The new instance becomes visible to unlocked readers as soon as this volatile write
          // completes.
          _zonesStationsDao = new ZonesStationsDao_Impl(this);
        }
        return _zonesStationsDao;
      }
    }
  }

  /**
   * Returns the one CancelledSegmentInfoDao_Impl for this database, built on first request.
   */
  @Override
  public CancelledSegmentInfoDao cancelledSegmentInfoDao() {
    if (_cancelledSegmentInfoDao != null) {
      return _cancelledSegmentInfoDao;
    } else {
      synchronized(this) {
        // The re-check matters when several threads request this DAO at the same moment; only the
        // first one inside the lock constructs it.
        if(_cancelledSegmentInfoDao == null) {
          _cancelledSegmentInfoDao = new CancelledSegmentInfoDao_Impl(this);
        }
        return _cancelledSegmentInfoDao;
      }
    }
  }

  /**
   * Provides the FavoriteDao_Impl, created once and then reused without synchronization.
   */
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          // The DAO holds this database, so it shares the connection set up in onOpen, where
          // foreign-key enforcement is on.
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  /**
   * Returns the cached FavoriteTripDao_Impl and creates it lazily under the shared lock.
   */
  @Override
  public FavoriteTripDao favoriteTripDao() {
    if (_favoriteTripDao != null) {
      return _favoriteTripDao;
    } else {
      synchronized(this) {
        if(_favoriteTripDao == null) {
          // Construction happens inside the lock, so no thread can see a partly assigned value
          // here.
          _favoriteTripDao = new FavoriteTripDao_Impl(this);
        }
        return _favoriteTripDao;
      }
    }
  }

  /**
   * Deletes all rows from the tables while keeping the schema, then checkpoints the write-ahead
   * log and compacts the file. The deletes share one transaction, so a failure part-way leaves
   * every table as it was.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries; the
    // deletes and VACUUM below can take long on a large file.
    super.assertNotMainThread();
    // This connection runs both the deletes and the maintenance statements in the finally block.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so Room's own
      // transaction handling, including the invalidation tracker, sees this write.
      super.beginTransaction();
      // Foreign-key checks are postponed to commit, so the delete order below need not follow
      // parent-before-child. Example: ticket is emptied before ticket_activation_info_sync, whose
      // ticket_id references ticket with NO ACTION. An immediate check would fail at that first
      // delete; deferred, the dangling references are gone by commit and the transaction succeeds.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // A table left out of this list keeps its rows after a clear, so a new table must be added
      // here as well as in createAllTables.
      _db.execSQL("DELETE FROM `recent_searches`");
      _db.execSQL("DELETE FROM `recent_station`");
      _db.execSQL("DELETE FROM `station`");
      _db.execSQL("DELETE FROM `settlement`");
      _db.execSQL("DELETE FROM `zones_stations`");
      _db.execSQL("DELETE FROM `zones_settlements`");
      _db.execSQL("DELETE FROM `zone`");
      _db.execSQL("DELETE FROM `reminder`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `teaser`");
      // rtstation rows reference trip_thread. Deleting them first means the following trip_thread
      // delete has no children left to cascade to.
      _db.execSQL("DELETE FROM `rtstation`");
      _db.execSQL("DELETE FROM `trip_thread`");
      _db.execSQL("DELETE FROM `thread`");
      // Removing trip rows fires the ON DELETE CASCADE on trip_segment.trip_id, and from there the
      // cascades on train_key and cancelled_segment_info, because onOpen turned foreign keys on.
      // The explicit deletes of those tables that follow then find nothing left from this trip
      // data.
      _db.execSQL("DELETE FROM `trip`");
      _db.execSQL("DELETE FROM `trip_segment`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `personal_data`");
      _db.execSQL("DELETE FROM `train_key`");
      _db.execSQL("DELETE FROM `widget_preferences`");
      _db.execSQL("DELETE FROM `ugc_appreciate`");
      _db.execSQL("DELETE FROM `schedule_change`");
      _db.execSQL("DELETE FROM `marker`");
      _db.execSQL("DELETE FROM `tariff_info`");
      _db.execSQL("DELETE FROM `reminder_ringer_config`");
      _db.execSQL("DELETE FROM `station_types`");
      _db.execSQL("DELETE FROM `selling_partner`");
      _db.execSQL("DELETE FROM `selling_tariff`");
      _db.execSQL("DELETE FROM `trip_segment_selling_tariff_cross_ref`");
      // ticket is deleted before order_detail, which its order_uid references. The deferred check
      // set above lets the ticket_activation_info_sync rows that still point at tickets stay until
      // their own delete a few statements later.
      _db.execSQL("DELETE FROM `ticket`");
      _db.execSQL("DELETE FROM `order_detail`");
      _db.execSQL("DELETE FROM `ticket_activating_device`");
      _db.execSQL("DELETE FROM `ticket_activation_info_sync`");
      _db.execSQL("DELETE FROM `cancelled_segment_info`");
      _db.execSQL("DELETE FROM `trip_discount`");
      _db.execSQL("DELETE FROM `trains_station`");
      _db.execSQL("DELETE FROM `trains_ticket`");
      // Reached only when every delete succeeded. If an exception skips it, endTransaction in the
      // finally block rolls all deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. VACUUM cannot run inside a transaction, so the
      // maintenance steps must come after this.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had wrapped this method in its own transaction, endTransaction only closed
      // the inner level. VACUUM is then skipped instead of failing, and the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes. Because it sits in the
        // finally block, it also runs after a rolled-back clear.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker Room uses to tell observable queries that a table changed. Writes to tables
   * not named here do not trigger those queries again.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because none of the tables is a full-text-search table with shadow tables to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views that would need mapping to their base tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names in createAllTables. Example: an insert into
    // trip_segment marks that table changed, and any observed query reading trip_segment runs
    // again. A cascade from a trip delete changes trip_segment too, because that table is also
    // listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_searches","recent_station","station","settlement","zones_stations","zones_settlements","zone","reminder","tags","teaser","rtstation","trip_thread","thread","trip","trip_segment","favorite","personal_data","train_key","widget_preferences","ugc_appreciate","schedule_change","marker","tariff_info","reminder_ringer_config","station_types","selling_partner","selling_tariff","trip_segment_selling_tariff_cross_ref","order_detail","ticket","ticket_activating_device","ticket_activation_info_sync","cancelled_segment_info","trip_discount","trains_station","trains_ticket");
  }

  /**
   * Builds the SupportSQLiteOpenHelper behind every connection. The RoomOpenHelper callback
   * decides, when the file opens, whether to create the schema, run migrations up to version 59,
   * or only validate.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 59 is the current schema version. A file at a lower version goes through the migrations Room
    // knows about, including those from getAutoMigrations, before validation. The two strings
    // passed after this delegate are the identity hash and the legacy hash that RoomOpenHelper
    // checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(59) {
      // Creates every table and index for a new file, and again after dropAllTables during a
      // destructive migration. IF NOT EXISTS makes each statement a no-op for a table or index
      // that is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means ids of deleted searches are never handed out again. departure_id and
        // arrival_id may be null, but search_time is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `departure_id` TEXT, `arrival_id` TEXT, `search_time` INTEGER NOT NULL)");
        // Keyed by the station's text id, so each station appears at most once; a repeat needs an
        // update or replace, which a plain insert rejects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_station` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The text id is the primary key. latitude and longitude are REAL NOT NULL, so every row
        // must carry coordinates. station_type_id is a nullable integer with no FOREIGN KEY
        // clause, so station_types rows are not checked against it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station` (`id` TEXT NOT NULL, `direction` TEXT, `city` TEXT, `title` TEXT NOT NULL, `importance` INTEGER NOT NULL, `region` TEXT, `need_directions` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `titleShort` TEXT, `raspCode` INTEGER NOT NULL, `country` TEXT, `countryCode` TEXT, `esr` TEXT NOT NULL, `title_search` TEXT NOT NULL, `is_meta` INTEGER NOT NULL, `hide_for_suggests` INTEGER NOT NULL, `platforms_and_tracks` TEXT, `title_genitive` TEXT, `station_type_id` INTEGER, PRIMARY KEY(`id`))");
        // Non-unique index on title_search, so lookups by that column avoid a full table scan
        // while duplicate values stay allowed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `station_title_search_idx` ON `station` (`title_search`)");
        // Separate single-column index on longitude. A range query over both coordinates usually
        // uses one of this index and the latitude index, not both.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `station_longitude_idx` ON `station` (`longitude`)");
        // Single-column index on latitude, the counterpart of the longitude index above.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `station_latitude_idx` ON `station` (`latitude`)");
        // The integer id is a plain primary key without AUTOINCREMENT, so the inserting code
        // supplies it. Coordinates are required, as in station.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settlement` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `country` TEXT, `country_code` TEXT, `region` TEXT, `geoId` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `use_in_suggests` TEXT, `title_genitive` TEXT, PRIMARY KEY(`id`))");
        // Links zones to stations by id with a text primary key. There is no FOREIGN KEY clause,
        // so deleting a zone or station leaves these rows untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zones_stations` (`id` TEXT NOT NULL, `zone_id` INTEGER NOT NULL, `station_id` TEXT NOT NULL, `direction_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Links zones to settlements by integer ids; like zones_stations it has no foreign keys
        // and no extra index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zones_settlements` (`id` TEXT NOT NULL, `zone_id` INTEGER NOT NULL, `settlement_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Zone rows keyed by a supplied integer id. The settlement id and title are copied into
        // each row rather than referenced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zone` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `majority` INTEGER NOT NULL, `country` TEXT, `country_code` TEXT, `settlementId` INTEGER NOT NULL, `settlementTitle` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Every column except id and alarm_start_time is NOT NULL, so an insert must provide all
        // of them; alarm_start_time may stay null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `trainNumber` TEXT NOT NULL, `trainName` TEXT NOT NULL, `departureTime` TEXT NOT NULL, `action` TEXT NOT NULL, `arrivalName` TEXT NOT NULL, `reminderType` TEXT NOT NULL, `arrival_id` TEXT NOT NULL, `departure_id` TEXT NOT NULL, `trip_start_time` TEXT NOT NULL, `alarm_start_time` INTEGER)");
        // Unique over (action, reminderType): a second reminder with the same pair violates the
        // index, and what happens then depends on the conflict strategy of the DAO's insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_action_reminderType` ON `reminder` (`action`, `reminderType`)");
        // AUTOINCREMENT id with four required text columns. Nothing here prevents duplicate tag
        // rows for the same station pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from_station` TEXT NOT NULL, `to_station` TEXT NOT NULL, `tag_name` TEXT NOT NULL, `tag_value` TEXT NOT NULL)");
        // Holds only teaser ids; its single integer column is the primary key, so each id is
        // stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `teaser` (`teaser_id` INTEGER NOT NULL, PRIMARY KEY(`teaser_id`))");
        // trip_id references trip_thread(id) with ON DELETE CASCADE, so deleting a trip thread
        // removes its rtstation rows. The rule only applies once onOpen has turned foreign keys on
        // for the connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rtstation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arrival` INTEGER NOT NULL, `arrivalLocal` TEXT, `departure` INTEGER NOT NULL, `departureLocal` TEXT, `esr` TEXT, `platform` TEXT, `title` TEXT NOT NULL, `popularTitle` TEXT, `isCombined` INTEGER NOT NULL, `no_stop` INTEGER NOT NULL, `trip_id` INTEGER NOT NULL, `state_key` TEXT, `arrival_state_type` TEXT, `arrival_state_fact_time` TEXT, `arrival_state_minutes_from` INTEGER, `arrival_state_minutes_to` INTEGER, `departure_state_type` TEXT, `departure_state_fact_time` TEXT, `departure_state_minutes_from` INTEGER, `departure_state_minutes_to` INTEGER, FOREIGN KEY(`trip_id`) REFERENCES `trip_thread`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Composite index on (trip_id, esr). It serves lookups by trip_id alone or by both
        // columns, and it spares the cascade from trip_thread a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rtstation_trip_id_esr` ON `rtstation` (`trip_id`, `esr`)");
        // The facilities column is a BLOB. Rows are identified by an AUTOINCREMENT id, while the
        // unique index below keeps (uid, startTime) from repeating.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_thread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `days` TEXT NOT NULL, `except` TEXT, `isCombined` INTEGER NOT NULL, `number` TEXT, `startTime` TEXT, `startTimeMsk` TEXT, `stops` TEXT, `title` TEXT NOT NULL, `type` TEXT, `uid` TEXT NOT NULL, `canonical_uid` TEXT, `timestamp` INTEGER NOT NULL, `facilities` BLOB, `tariffs_ids` TEXT)");
        // Unique over (uid, startTime). Because SQLite treats NULLs as distinct in unique indexes,
        // several rows with the same uid and a null startTime are still allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trip_thread_uid_startTime` ON `trip_thread` (`uid`, `startTime`)");
        // Has no foreign keys. station_id is an integer here, while station.id is text, so the two
        // are not linked by the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `day_start_utc` TEXT, `day_end_utc` TEXT, `arrival` TEXT, `arrival_utc` TEXT, `arrival_platform` TEXT, `direction` TEXT, `is_combined` INTEGER NOT NULL, `title` TEXT NOT NULL, `number` TEXT, `stops` TEXT, `except` TEXT, `days` TEXT, `type` TEXT, `subtype` BLOB, `express_type` TEXT, `departure` TEXT, `departure_utc` TEXT, `departurePlatform` TEXT, `terminal` TEXT, `uid` TEXT NOT NULL, `station_id` INTEGER NOT NULL, `date` TEXT, `trip_start_time` TEXT, `canonical_uid` TEXT, `timestamp` INTEGER NOT NULL, `arrival_state_key` TEXT, `arrival_state_type` TEXT, `arrival_state_fact_time` TEXT, `arrival_state_minutes_from` INTEGER, `arrival_state_minutes_to` INTEGER, `departure_state_key` TEXT, `departure_state_type` TEXT, `departure_state_fact_time` TEXT, `departure_state_minutes_from` INTEGER, `departure_state_minutes_to` INTEGER)");
        // Unique over (station_id, uid, date). As with trip_thread, rows whose date is null never
        // clash with each other.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_thread_station_id_uid_date` ON `thread` (`station_id`, `uid`, `date`)");
        // Parent of trip_segment. departure_station_id, arrival_station_id and favorite_id are
        // required text but are not declared as references.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `day_start_utc` TEXT, `day_end_utc` TEXT, `departure_station_id` TEXT NOT NULL, `arrival_station_id` TEXT NOT NULL, `favorite_id` TEXT NOT NULL, `train_tariffs_polling` INTEGER NOT NULL, `start_polling_time` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `subscription_allowed` INTEGER NOT NULL)");
        // Non-unique index so queries that filter trips by date avoid a scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `Trip_date_idx` ON `trip` (`date`)");
        // Non-unique index on favorite_id, so trips for one favorite can be found directly.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `Trip_fav_id_idx` ON `trip` (`favorite_id`)");
        // trip_id references trip(id) with ON DELETE CASCADE. Deleting one trip removes its
        // segments, and through the cascades on train_key and cancelled_segment_info, their rows
        // too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `arrival` TEXT NOT NULL, `arrival_utc` TEXT, `arrivalPlatform` TEXT, `fromEsr` TEXT NOT NULL, `titleShort` TEXT, `number` TEXT, `uid` TEXT NOT NULL, `title` TEXT NOT NULL, `thread_start_time` TEXT, `days` TEXT, `stops` TEXT, `selling_info` TEXT, `departure` TEXT NOT NULL, `departure_utc` TEXT, `departurePlatform` TEXT, `toEsr` TEXT NOT NULL, `duration` INTEGER NOT NULL, `currency` TEXT, `tariff` TEXT, `except` TEXT, `subtype` BLOB, `type` TEXT, `trip_id` INTEGER NOT NULL, `facilities` BLOB, `is_transfer` INTEGER NOT NULL, `transfer_points` TEXT, `parent_uid` TEXT, `train_tariffs_polling` INTEGER NOT NULL, `receipt_selling_time` TEXT, `train_keys` TEXT, `accessory_selling_info` TEXT, `canonical_uid` TEXT, `tariffs_ids` TEXT, `cancelled` INTEGER, `departure_arrival_state_key` TEXT, `departure_arrival_state_type` TEXT, `departure_arrival_state_fact_time` TEXT, `departure_arrival_state_minutes_from` INTEGER, `departure_arrival_state_minutes_to` INTEGER, `departure_state_key` TEXT, `departure_state_type` TEXT, `departure_state_fact_time` TEXT, `departure_state_minutes_from` INTEGER, `departure_state_minutes_to` INTEGER, `arrival_state_key` TEXT, `arrival_state_type` TEXT, `arrival_state_fact_time` TEXT, `arrival_state_minutes_from` INTEGER, `arrival_state_minutes_to` INTEGER, `arrival_departure_state_key` TEXT, `arrival_departure_state_type` TEXT, `arrival_departure_state_fact_time` TEXT, `arrival_departure_state_minutes_from` INTEGER, `arrival_departure_state_minutes_to` INTEGER, FOREIGN KEY(`trip_id`) REFERENCES `trip`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child key trip_id, so each cascaded delete from trip finds its segments
        // without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `Trip_segment_trip_id_idx` ON `trip_segment` (`trip_id`)");
        // Composite primary key (favorite_id, owner_uid): the same favorite_id can be stored once
        // per owner_uid, but not twice for one owner.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`favorite_id` TEXT NOT NULL, `departure_station_id` TEXT NOT NULL, `arrival_station_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `has_reverse` INTEGER NOT NULL, `deleted_mark` INTEGER NOT NULL, `item_order` INTEGER NOT NULL, `owner_uid` INTEGER NOT NULL, `is_archived` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, `updated_at_for_sync` INTEGER NOT NULL, PRIMARY KEY(`favorite_id`, `owner_uid`))");
        // The id is AUTOINCREMENT; the name, document and contact columns are nullable, and
        // document_type, is_draft, last_buy_time and owner_uid are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personal_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_name` TEXT, `surname` TEXT, `patronymic_name` TEXT, `document_type` TEXT NOT NULL, `document_number` TEXT, `email` TEXT, `phone` TEXT, `is_draft` INTEGER NOT NULL, `last_buy_time` INTEGER NOT NULL, `owner_uid` INTEGER NOT NULL)");
        // trip_segment_id references trip_segment(id) with ON DELETE CASCADE, the second level of
        // the chain that starts at trip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `train_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `train_segment_key` TEXT NOT NULL, `trip_segment_id` INTEGER NOT NULL, FOREIGN KEY(`trip_segment_id`) REFERENCES `trip_segment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child-key index for the cascade above and for lookups of keys by segment.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_train_key_trip_segment_id` ON `train_key` (`trip_segment_id`)");
        // The primary key column is named _id rather than id, and the validation for this table
        // checks for that name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_preferences` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_id` INTEGER NOT NULL, `theme` TEXT NOT NULL, `opacity` INTEGER NOT NULL)");
        // Unique on widget_id, so each widget has at most one preferences row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_widget_preferences_widget_id` ON `widget_preferences` (`widget_id`)");
        // AUTOINCREMENT id with required rasp_code, trip_date_key and is_completed. There is no
        // unique index, so repeats are not blocked here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_appreciate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rasp_code` TEXT NOT NULL, `trip_date_key` TEXT NOT NULL, `is_completed` INTEGER NOT NULL)");
        // Rows of from/to codes plus an integer hash of the changes, with an AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_change` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from_rasp_code` TEXT NOT NULL, `to_rasp_code` TEXT NOT NULL, `changes_hashcode` INTEGER NOT NULL)");
        // Unique on changes_hashcode alone, so two rows with the same hash cannot coexist, even
        // with different from/to codes.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `schedule_change_hashcode_index` ON `schedule_change` (`changes_hashcode`)");
        // AUTOINCREMENT id. esr_code and name are required and the remaining text columns are
        // optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `marker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `esr_code` TEXT NOT NULL, `name` TEXT NOT NULL, `branches` TEXT, `metro` TEXT, `buses` TEXT, `mck` TEXT, `aeroexpress` TEXT)");
        // `order` is backquoted because ORDER is an SQL keyword. price is stored as TEXT here,
        // while selling_tariff and ticket keep price as REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariff_info` (`tariff_id` INTEGER NOT NULL, `code` TEXT, `category` TEXT NOT NULL, `description` TEXT, `title` TEXT NOT NULL, `url` TEXT, `price` TEXT NOT NULL, `order` INTEGER NOT NULL, `is_main` INTEGER NOT NULL, PRIMARY KEY(`tariff_id`))");
        // The id has no NOT NULL, so an insert with a null id gets a fresh rowid from the INTEGER
        // PRIMARY KEY alias. The validation below expects notNull false for this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_ringer_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reminder_type` TEXT NOT NULL, `vibrate_enabled` INTEGER NOT NULL, `is_sound_increasing` INTEGER NOT NULL, `volume` INTEGER NOT NULL)");
        // Unique on reminder_type, so there is at most one ringer configuration per type.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminder_ringer_config_reminder_type` ON `reminder_ringer_config` (`reminder_type`)");
        // Keyed by a supplied integer id, with one required name and three optional grammatical
        // name forms.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `station_types` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_gen` TEXT, `name_acc` TEXT, `name_dat` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the text code. modified_at is required and every descriptive column is
        // optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selling_partner` (`code` TEXT NOT NULL, `modified_at` INTEGER NOT NULL, `title` TEXT, `provider` TEXT, `work_time` TEXT, `ogrn` TEXT, `address` TEXT, PRIMARY KEY(`code`))");
        // Nullable AUTOINCREMENT id. trip_id and discount_key are plain columns, not foreign keys,
        // so deleting a trip or discount does not touch these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selling_tariff` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `type` TEXT NOT NULL, `partner` TEXT NOT NULL, `provider` TEXT NOT NULL, `description` TEXT NOT NULL, `book_data` TEXT NOT NULL, `valid_from` TEXT NOT NULL, `valid_until` TEXT NOT NULL, `price` REAL NOT NULL, `id_in_trip` INTEGER NOT NULL, `trip_id` INTEGER NOT NULL, `discount_key` TEXT)");
        // Composite primary key (trip_segment_id, selling_tariff_id) stores each segment-tariff
        // pair once. There are no foreign keys, so deleting a segment does not remove its pairs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_segment_selling_tariff_cross_ref` (`trip_segment_id` INTEGER NOT NULL, `selling_tariff_id` INTEGER NOT NULL, `trip_id` INTEGER NOT NULL, PRIMARY KEY(`trip_segment_id`, `selling_tariff_id`))");
        // Nullable AUTOINCREMENT id. uid is required and made unique by the next index, which lets
        // ticket reference it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT NOT NULL, `order_status` TEXT NOT NULL, `payment_url` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `order_link` TEXT, `tariff_description` TEXT NOT NULL, `tariff_type` TEXT NOT NULL, `station_from_activating_device_id` INTEGER, `provider` TEXT NOT NULL, `valid_from` TEXT NOT NULL, `valid_until` TEXT NOT NULL, `departure_station_id` TEXT, `filter_departure_station_id` TEXT, `arrival_station_id` TEXT, `polling_count` INTEGER NOT NULL, `is_polling_available` INTEGER NOT NULL, `purchase_token` TEXT)");
        // Unique index on uid. SQLite requires a foreign key's parent columns to be a primary key
        // or carry a unique index; without it, writes to ticket would fail with a foreign key
        // mismatch.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_detail_uid` ON `order_detail` (`uid`)");
        // order_uid references order_detail(uid) with NO ACTION. Deleting an order that still has
        // tickets fails when the check runs, at the end of the statement or at commit when
        // deferred.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order_uid` TEXT NOT NULL, `ticket_number` TEXT, `ticket_body` TEXT, `ticket_qr_code_url` TEXT, `activation_info` TEXT, `price` REAL NOT NULL, `is_used` INTEGER NOT NULL, `can_be_shown_activation_info` INTEGER NOT NULL, `can_be_shown_usage_info` INTEGER NOT NULL, `selling_flow` TEXT NOT NULL, `barcode_preset` TEXT, FOREIGN KEY(`order_uid`) REFERENCES `order_detail`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique over (order_uid, ticket_body). A null ticket_body never clashes, so one order can
        // have several tickets without a body.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_order_uid_ticket_body` ON `ticket` (`order_uid`, `ticket_body`)");
        // Same rule for (order_uid, ticket_qr_code_url). Each non-null QR URL appears once per
        // order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_order_uid_ticket_qr_code_url` ON `ticket` (`order_uid`, `ticket_qr_code_url`)");
        // Nullable AUTOINCREMENT id with required activation and device types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ticket_activating_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activation_type` TEXT NOT NULL, `device_type` TEXT NOT NULL)");
        // Unique pair (activation_type, device_type), so each combination is stored once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ticket_activating_device_activation_type_device_type` ON `ticket_activating_device` (`activation_type`, `device_type`)");
        // ticket_id references ticket(id) with NO ACTION, which is why clearAllTables relies on
        // deferred foreign-key checks when it empties ticket first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ticket_activation_info_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ticket_id` INTEGER NOT NULL, `activation_info` TEXT, `is_success` INTEGER NOT NULL, `was_sync` INTEGER NOT NULL, FOREIGN KEY(`ticket_id`) REFERENCES `ticket`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // trip_segment_id references trip_segment(id) with ON DELETE CASCADE, so these rows
        // disappear with their segment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cancelled_segment_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cancelled_from_title_genitive_segment` TEXT NOT NULL, `cancelled_to_title_genitive_segment` TEXT NOT NULL, `trip_segment_id` INTEGER NOT NULL, FOREIGN KEY(`trip_segment_id`) REFERENCES `trip_segment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // `key` is backquoted because KEY is an SQL keyword. The text key is the primary key, and
        // all other columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_discount` (`key` TEXT NOT NULL, `terms_link` TEXT NOT NULL, `percent` INTEGER NOT NULL, `limit_currency` TEXT NOT NULL, `limit_value` REAL NOT NULL, PRIMARY KEY(`key`))");
        // Keyed by point_key. city and country are the only optional columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trains_station` (`point_key` TEXT NOT NULL, `slug` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `city` TEXT, `region` TEXT NOT NULL, `country` TEXT, PRIMARY KEY(`point_key`))");
        // Keyed by a text id. backward_info and status may be null, and the other columns are
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trains_ticket` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `backward_info` TEXT, `url` TEXT NOT NULL, `is_used` INTEGER NOT NULL, `departure_date` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is absent from clearAllTables and dropAllTables, so the
        // stored identity survives a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id 42. The stored value equals the
        // identity hash passed to RoomOpenHelper, which compares the two on open and rejects the
        // file if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0489bf106b918137983cd648f70ac59')");
      }

      // Called for a destructive migration: it drops every table created above, then notifies each
      // registered callback. All stored data is lost, and RoomOpenHelper recreates the tables
      // afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing on an older file that never had this table.
        _db.execSQL("DROP TABLE IF EXISTS `recent_searches`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_station`");
        _db.execSQL("DROP TABLE IF EXISTS `station`");
        _db.execSQL("DROP TABLE IF EXISTS `settlement`");
        _db.execSQL("DROP TABLE IF EXISTS `zones_stations`");
        _db.execSQL("DROP TABLE IF EXISTS `zones_settlements`");
        _db.execSQL("DROP TABLE IF EXISTS `zone`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `teaser`");
        _db.execSQL("DROP TABLE IF EXISTS `rtstation`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_thread`");
        _db.execSQL("DROP TABLE IF EXISTS `thread`");
        _db.execSQL("DROP TABLE IF EXISTS `trip`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_segment`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `personal_data`");
        _db.execSQL("DROP TABLE IF EXISTS `train_key`");
        _db.execSQL("DROP TABLE IF EXISTS `widget_preferences`");
        _db.execSQL("DROP TABLE IF EXISTS `ugc_appreciate`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_change`");
        _db.execSQL("DROP TABLE IF EXISTS `marker`");
        _db.execSQL("DROP TABLE IF EXISTS `tariff_info`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_ringer_config`");
        _db.execSQL("DROP TABLE IF EXISTS `station_types`");
        _db.execSQL("DROP TABLE IF EXISTS `selling_partner`");
        _db.execSQL("DROP TABLE IF EXISTS `selling_tariff`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_segment_selling_tariff_cross_ref`");
        _db.execSQL("DROP TABLE IF EXISTS `order_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `ticket`");
        _db.execSQL("DROP TABLE IF EXISTS `ticket_activating_device`");
        _db.execSQL("DROP TABLE IF EXISTS `ticket_activation_info_sync`");
        _db.execSQL("DROP TABLE IF EXISTS `cancelled_segment_info`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_discount`");
        _db.execSQL("DROP TABLE IF EXISTS `trains_station`");
        _db.execSQL("DROP TABLE IF EXISTS `trains_ticket`");
        // mCallbacks comes from the builder configuration and can be null when no callbacks were
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback sees the file after the drops and before createAllTables runs again.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a new file and only forwards to the registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables, for a database built without callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection opens, after any create or migrate step. It stores the
      // connection, sets up enforcement and tracking, then informs the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored in RoomDatabase's mDatabase field so later operations use this open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so writes to the tables listed in
        // createInvalidationTracker can be detected.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run last, once foreign keys and change tracking are in place.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations start.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers so migrations do not run them. None of the tables
        // created here is an FTS table, so nothing of this schema is affected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the file after create or migration by building the expected TableInfo for each
      // table and comparing it with what TableInfo.read finds. It stops at the first table that
      // differs and returns a failed result whose message names that table, its entity class, and
      // the expected and found descriptions. RoomOpenHelper turns that failure into an error, so a
      // migration that leaves a column, index or foreign key wrong stops the database from
      // opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // when not part of it), default value, and origin. The map is sized to the number of
        // columns.
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(4);
        // Position 1 marks id as the first and only primary key column; notNull true matches its
        // NOT NULL declaration.
        _columnsRecentSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("departure_id", new TableInfo.Column("departure_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("arrival_id", new TableInfo.Column("arrival_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearches.put("search_time", new TableInfo.Column("search_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty expected set means the table must have no foreign keys. An extra key added by a
        // migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set means the table must have no indices either.
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("recent_searches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        // Reads the table's actual columns, foreign keys and indices from the open file.
        final TableInfo _existingRecentSearches = TableInfo.read(_db, "recent_searches");
        // Equality covers the name, the columns, the foreign keys and the indices; a single
        // difference in any of them fails validation.
        if (! _infoRecentSearches.equals(_existingRecentSearches)) {
          // The text names the table and its entity class, then prints the expected and found
          // descriptions, so the difference can be read from the error message.
          return new RoomOpenHelper.ValidationResult(false, "recent_searches(ru.yandex.rasp.data.model.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
        // recent_station expects only its text primary key and the timestamp, with no keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsRecentStation = new HashMap<String, TableInfo.Column>(2);
        _columnsRecentStation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentStation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentStation = new TableInfo("recent_station", _columnsRecentStation, _foreignKeysRecentStation, _indicesRecentStation);
        final TableInfo _existingRecentStation = TableInfo.read(_db, "recent_station");
        if (! _infoRecentStation.equals(_existingRecentStation)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_station(ru.yandex.rasp.data.model.RecentStation).\n"
                  + " Expected:\n" + _infoRecentStation + "\n"
                  + " Found:\n" + _existingRecentStation);
        }
        // station expects all of its columns, sized to that count, and the three indices built
        // below.
        final HashMap<String, TableInfo.Column> _columnsStation = new HashMap<String, TableInfo.Column>(20);
        _columnsStation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("need_directions", new TableInfo.Column("need_directions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("titleShort", new TableInfo.Column("titleShort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("raspCode", new TableInfo.Column("raspCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("esr", new TableInfo.Column("esr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("title_search", new TableInfo.Column("title_search", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("is_meta", new TableInfo.Column("is_meta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("hide_for_suggests", new TableInfo.Column("hide_for_suggests", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("platforms_and_tracks", new TableInfo.Column("platforms_and_tracks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("title_genitive", new TableInfo.Column("title_genitive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStation.put("station_type_id", new TableInfo.Column("station_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStation = new HashSet<TableInfo.Index>(3);
        // Index arguments are name, unique flag, column list, and sort order per column. These
        // three are non-unique and ascending, matching the CREATE INDEX statements.
        _indicesStation.add(new TableInfo.Index("station_title_search_idx", false, Arrays.asList("title_search"), Arrays.asList("ASC")));
        _indicesStation.add(new TableInfo.Index("station_longitude_idx", false, Arrays.asList("longitude"), Arrays.asList("ASC")));
        _indicesStation.add(new TableInfo.Index("station_latitude_idx", false, Arrays.asList("latitude"), Arrays.asList("ASC")));
        final TableInfo _infoStation = new TableInfo("station", _columnsStation, _foreignKeysStation, _indicesStation);
        final TableInfo _existingStation = TableInfo.read(_db, "station");
        if (! _infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "station(ru.yandex.rasp.data.model.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        // settlement expects its supplied integer id as primary key and no indices.
        final HashMap<String, TableInfo.Column> _columnsSettlement = new HashMap<String, TableInfo.Column>(10);
        _columnsSettlement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("geoId", new TableInfo.Column("geoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("use_in_suggests", new TableInfo.Column("use_in_suggests", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettlement.put("title_genitive", new TableInfo.Column("title_genitive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettlement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettlement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettlement = new TableInfo("settlement", _columnsSettlement, _foreignKeysSettlement, _indicesSettlement);
        final TableInfo _existingSettlement = TableInfo.read(_db, "settlement");
        if (! _infoSettlement.equals(_existingSettlement)) {
          return new RoomOpenHelper.ValidationResult(false, "settlement(ru.yandex.rasp.data.model.Settlement).\n"
                  + " Expected:\n" + _infoSettlement + "\n"
                  + " Found:\n" + _existingSettlement);
        }
        // zones_stations expects a text primary key and no foreign keys, matching its CREATE
        // TABLE.
        final HashMap<String, TableInfo.Column> _columnsZonesStations = new HashMap<String, TableInfo.Column>(4);
        _columnsZonesStations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesStations.put("zone_id", new TableInfo.Column("zone_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesStations.put("station_id", new TableInfo.Column("station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesStations.put("direction_id", new TableInfo.Column("direction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZonesStations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZonesStations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZonesStations = new TableInfo("zones_stations", _columnsZonesStations, _foreignKeysZonesStations, _indicesZonesStations);
        final TableInfo _existingZonesStations = TableInfo.read(_db, "zones_stations");
        if (! _infoZonesStations.equals(_existingZonesStations)) {
          return new RoomOpenHelper.ValidationResult(false, "zones_stations(ru.yandex.rasp.data.model.ZonesStations).\n"
                  + " Expected:\n" + _infoZonesStations + "\n"
                  + " Found:\n" + _existingZonesStations);
        }
        // zones_settlements expects three columns and nothing else.
        final HashMap<String, TableInfo.Column> _columnsZonesSettlements = new HashMap<String, TableInfo.Column>(3);
        _columnsZonesSettlements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesSettlements.put("zone_id", new TableInfo.Column("zone_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZonesSettlements.put("settlement_id", new TableInfo.Column("settlement_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZonesSettlements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZonesSettlements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZonesSettlements = new TableInfo("zones_settlements", _columnsZonesSettlements, _foreignKeysZonesSettlements, _indicesZonesSettlements);
        final TableInfo _existingZonesSettlements = TableInfo.read(_db, "zones_settlements");
        if (! _infoZonesSettlements.equals(_existingZonesSettlements)) {
          return new RoomOpenHelper.ValidationResult(false, "zones_settlements(ru.yandex.rasp.data.model.ZonesSettlements).\n"
                  + " Expected:\n" + _infoZonesSettlements + "\n"
                  + " Found:\n" + _existingZonesSettlements);
        }
        // zone expects eight columns, with settlementId and settlementTitle required.
        final HashMap<String, TableInfo.Column> _columnsZone = new HashMap<String, TableInfo.Column>(8);
        _columnsZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("majority", new TableInfo.Column("majority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("settlementId", new TableInfo.Column("settlementId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("settlementTitle", new TableInfo.Column("settlementTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZone = new TableInfo("zone", _columnsZone, _foreignKeysZone, _indicesZone);
        final TableInfo _existingZone = TableInfo.read(_db, "zone");
        if (! _infoZone.equals(_existingZone)) {
          return new RoomOpenHelper.ValidationResult(false, "zone(ru.yandex.rasp.data.model.Zone).\n"
                  + " Expected:\n" + _infoZone + "\n"
                  + " Found:\n" + _existingZone);
        }
        // reminder expects alarm_start_time as the only nullable column besides none of the
        // others; every remaining column is not-null.
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(12);
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("trainNumber", new TableInfo.Column("trainNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("trainName", new TableInfo.Column("trainName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("departureTime", new TableInfo.Column("departureTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("arrivalName", new TableInfo.Column("arrivalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("reminderType", new TableInfo.Column("reminderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("arrival_id", new TableInfo.Column("arrival_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("departure_id", new TableInfo.Column("departure_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("trip_start_time", new TableInfo.Column("trip_start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("alarm_start_time", new TableInfo.Column("alarm_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(1);
        // The unique flag true here must match the CREATE UNIQUE INDEX for reminder. A non-unique
        // index of the same name would fail the comparison.
        _indicesReminder.add(new TableInfo.Index("index_reminder_action_reminderType", true, Arrays.asList("action","reminderType"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final TableInfo _existingReminder = TableInfo.read(_db, "reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder(ru.yandex.rasp.data.model.Reminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        // tags expects five columns and no indices.
        final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(5);
        _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("from_station", new TableInfo.Column("from_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("to_station", new TableInfo.Column("to_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("tag_name", new TableInfo.Column("tag_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTags.put("tag_value", new TableInfo.Column("tag_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        final TableInfo _existingTags = TableInfo.read(_db, "tags");
        if (! _infoTags.equals(_existingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(ru.yandex.rasp.data.model.Tag).\n"
                  + " Expected:\n" + _infoTags + "\n"
                  + " Found:\n" + _existingTags);
        }
        // teaser expects only its integer primary key.
        final HashMap<String, TableInfo.Column> _columnsTeaser = new HashMap<String, TableInfo.Column>(1);
        _columnsTeaser.put("teaser_id", new TableInfo.Column("teaser_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeaser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeaser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeaser = new TableInfo("teaser", _columnsTeaser, _foreignKeysTeaser, _indicesTeaser);
        final TableInfo _existingTeaser = TableInfo.read(_db, "teaser");
        if (! _infoTeaser.equals(_existingTeaser)) {
          return new RoomOpenHelper.ValidationResult(false, "teaser(ru.yandex.rasp.data.model.Teaser).\n"
                  + " Expected:\n" + _infoTeaser + "\n"
                  + " Found:\n" + _existingTeaser);
        }
        // rtstation expects its columns plus one foreign key and one index.
        final HashMap<String, TableInfo.Column> _columnsRtstation = new HashMap<String, TableInfo.Column>(21);
        _columnsRtstation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrival", new TableInfo.Column("arrival", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrivalLocal", new TableInfo.Column("arrivalLocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departure", new TableInfo.Column("departure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departureLocal", new TableInfo.Column("departureLocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("esr", new TableInfo.Column("esr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("popularTitle", new TableInfo.Column("popularTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("isCombined", new TableInfo.Column("isCombined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("no_stop", new TableInfo.Column("no_stop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("state_key", new TableInfo.Column("state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrival_state_type", new TableInfo.Column("arrival_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrival_state_fact_time", new TableInfo.Column("arrival_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrival_state_minutes_from", new TableInfo.Column("arrival_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("arrival_state_minutes_to", new TableInfo.Column("arrival_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departure_state_type", new TableInfo.Column("departure_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departure_state_fact_time", new TableInfo.Column("departure_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departure_state_minutes_from", new TableInfo.Column("departure_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtstation.put("departure_state_minutes_to", new TableInfo.Column("departure_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRtstation = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns, so this expects CASCADE on delete from trip_thread.
        _foreignKeysRtstation.add(new TableInfo.ForeignKey("trip_thread", "CASCADE", "NO ACTION",Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRtstation = new HashSet<TableInfo.Index>(1);
        // Expects the composite non-unique (trip_id, esr) index in that column order.
        _indicesRtstation.add(new TableInfo.Index("index_rtstation_trip_id_esr", false, Arrays.asList("trip_id","esr"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoRtstation = new TableInfo("rtstation", _columnsRtstation, _foreignKeysRtstation, _indicesRtstation);
        final TableInfo _existingRtstation = TableInfo.read(_db, "rtstation");
        if (! _infoRtstation.equals(_existingRtstation)) {
          return new RoomOpenHelper.ValidationResult(false, "rtstation(ru.yandex.rasp.data.model.RtStation).\n"
                  + " Expected:\n" + _infoRtstation + "\n"
                  + " Found:\n" + _existingRtstation);
        }
        // trip_thread expects its columns, with facilities as BLOB.
        final HashMap<String, TableInfo.Column> _columnsTripThread = new HashMap<String, TableInfo.Column>(15);
        _columnsTripThread.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("days", new TableInfo.Column("days", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("except", new TableInfo.Column("except", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("isCombined", new TableInfo.Column("isCombined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("startTimeMsk", new TableInfo.Column("startTimeMsk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("stops", new TableInfo.Column("stops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("canonical_uid", new TableInfo.Column("canonical_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("facilities", new TableInfo.Column("facilities", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripThread.put("tariffs_ids", new TableInfo.Column("tariffs_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripThread = new HashSet<TableInfo.Index>(1);
        // Expects the unique (uid, startTime) index.
        _indicesTripThread.add(new TableInfo.Index("index_trip_thread_uid_startTime", true, Arrays.asList("uid","startTime"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTripThread = new TableInfo("trip_thread", _columnsTripThread, _foreignKeysTripThread, _indicesTripThread);
        final TableInfo _existingTripThread = TableInfo.read(_db, "trip_thread");
        if (! _infoTripThread.equals(_existingTripThread)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_thread(ru.yandex.rasp.data.model.TripThread).\n"
                  + " Expected:\n" + _infoTripThread + "\n"
                  + " Found:\n" + _existingTripThread);
        }
        // thread expects its columns; the map is presized to that count.
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(36);
        _columnsThread.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("day_start_utc", new TableInfo.Column("day_start_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("day_end_utc", new TableInfo.Column("day_end_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival", new TableInfo.Column("arrival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_utc", new TableInfo.Column("arrival_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_platform", new TableInfo.Column("arrival_platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("direction", new TableInfo.Column("direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("is_combined", new TableInfo.Column("is_combined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("stops", new TableInfo.Column("stops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("except", new TableInfo.Column("except", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("subtype", new TableInfo.Column("subtype", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("express_type", new TableInfo.Column("express_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure", new TableInfo.Column("departure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_utc", new TableInfo.Column("departure_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departurePlatform", new TableInfo.Column("departurePlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("terminal", new TableInfo.Column("terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("trip_start_time", new TableInfo.Column("trip_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("canonical_uid", new TableInfo.Column("canonical_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_state_key", new TableInfo.Column("arrival_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_state_type", new TableInfo.Column("arrival_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_state_fact_time", new TableInfo.Column("arrival_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_state_minutes_from", new TableInfo.Column("arrival_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("arrival_state_minutes_to", new TableInfo.Column("arrival_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_state_key", new TableInfo.Column("departure_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_state_type", new TableInfo.Column("departure_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_state_fact_time", new TableInfo.Column("departure_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_state_minutes_from", new TableInfo.Column("departure_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThread.put("departure_state_minutes_to", new TableInfo.Column("departure_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(1);
        // Expects the unique index over (station_id, uid, date) in that order.
        _indicesThread.add(new TableInfo.Index("index_thread_station_id_uid_date", true, Arrays.asList("station_id","uid","date"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoThread = new TableInfo("thread", _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _existingThread = TableInfo.read(_db, "thread");
        if (! _infoThread.equals(_existingThread)) {
          return new RoomOpenHelper.ValidationResult(false, "thread(ru.yandex.rasp.data.model.StationThread).\n"
                  + " Expected:\n" + _infoThread + "\n"
                  + " Found:\n" + _existingThread);
        }
        // trip expects eleven columns and two non-unique indices.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(11);
        _columnsTrip.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("day_start_utc", new TableInfo.Column("day_start_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("day_end_utc", new TableInfo.Column("day_end_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("departure_station_id", new TableInfo.Column("departure_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("arrival_station_id", new TableInfo.Column("arrival_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("favorite_id", new TableInfo.Column("favorite_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("train_tariffs_polling", new TableInfo.Column("train_tariffs_polling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_polling_time", new TableInfo.Column("start_polling_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("subscription_allowed", new TableInfo.Column("subscription_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(2);
        _indicesTrip.add(new TableInfo.Index("Trip_date_idx", false, Arrays.asList("date"), Arrays.asList("ASC")));
        _indicesTrip.add(new TableInfo.Index("Trip_fav_id_idx", false, Arrays.asList("favorite_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrip = new TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(_db, "trip");
        if (! _infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "trip(ru.yandex.rasp.data.model.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // trip_segment has the widest schema here. Every state column is nullable, and the
        // required ones are id, arrival, fromEsr, uid, title, departure, toEsr, duration, trip_id,
        // is_transfer and train_tariffs_polling.
        final HashMap<String, TableInfo.Column> _columnsTripSegment = new HashMap<String, TableInfo.Column>(55);
        _columnsTripSegment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival", new TableInfo.Column("arrival", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_utc", new TableInfo.Column("arrival_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrivalPlatform", new TableInfo.Column("arrivalPlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("fromEsr", new TableInfo.Column("fromEsr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("titleShort", new TableInfo.Column("titleShort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("thread_start_time", new TableInfo.Column("thread_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("stops", new TableInfo.Column("stops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("selling_info", new TableInfo.Column("selling_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure", new TableInfo.Column("departure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_utc", new TableInfo.Column("departure_utc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departurePlatform", new TableInfo.Column("departurePlatform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("toEsr", new TableInfo.Column("toEsr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("tariff", new TableInfo.Column("tariff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("except", new TableInfo.Column("except", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("subtype", new TableInfo.Column("subtype", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("facilities", new TableInfo.Column("facilities", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("is_transfer", new TableInfo.Column("is_transfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("transfer_points", new TableInfo.Column("transfer_points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("parent_uid", new TableInfo.Column("parent_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("train_tariffs_polling", new TableInfo.Column("train_tariffs_polling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("receipt_selling_time", new TableInfo.Column("receipt_selling_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("train_keys", new TableInfo.Column("train_keys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("accessory_selling_info", new TableInfo.Column("accessory_selling_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("canonical_uid", new TableInfo.Column("canonical_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("tariffs_ids", new TableInfo.Column("tariffs_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("cancelled", new TableInfo.Column("cancelled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_arrival_state_key", new TableInfo.Column("departure_arrival_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_arrival_state_type", new TableInfo.Column("departure_arrival_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_arrival_state_fact_time", new TableInfo.Column("departure_arrival_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_arrival_state_minutes_from", new TableInfo.Column("departure_arrival_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_arrival_state_minutes_to", new TableInfo.Column("departure_arrival_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_state_key", new TableInfo.Column("departure_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_state_type", new TableInfo.Column("departure_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_state_fact_time", new TableInfo.Column("departure_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_state_minutes_from", new TableInfo.Column("departure_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("departure_state_minutes_to", new TableInfo.Column("departure_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_state_key", new TableInfo.Column("arrival_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_state_type", new TableInfo.Column("arrival_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_state_fact_time", new TableInfo.Column("arrival_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_state_minutes_from", new TableInfo.Column("arrival_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_state_minutes_to", new TableInfo.Column("arrival_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_departure_state_key", new TableInfo.Column("arrival_departure_state_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_departure_state_type", new TableInfo.Column("arrival_departure_state_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_departure_state_fact_time", new TableInfo.Column("arrival_departure_state_fact_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_departure_state_minutes_from", new TableInfo.Column("arrival_departure_state_minutes_from", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegment.put("arrival_departure_state_minutes_to", new TableInfo.Column("arrival_departure_state_minutes_to", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripSegment = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the CASCADE foreign key from trip_id to trip(id).
        _foreignKeysTripSegment.add(new TableInfo.ForeignKey("trip", "CASCADE", "NO ACTION",Arrays.asList("trip_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTripSegment = new HashSet<TableInfo.Index>(1);
        // Expects the non-unique trip_id index used by the cascade.
        _indicesTripSegment.add(new TableInfo.Index("Trip_segment_trip_id_idx", false, Arrays.asList("trip_id"), Arrays.asList("ASC")));
        final TableInfo _infoTripSegment = new TableInfo("trip_segment", _columnsTripSegment, _foreignKeysTripSegment, _indicesTripSegment);
        final TableInfo _existingTripSegment = TableInfo.read(_db, "trip_segment");
        if (! _infoTripSegment.equals(_existingTripSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_segment(ru.yandex.rasp.data.model.TripSegment).\n"
                  + " Expected:\n" + _infoTripSegment + "\n"
                  + " Found:\n" + _existingTripSegment);
        }
        // favorite expects a composite primary key.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(11);
        _columnsFavorite.put("favorite_id", new TableInfo.Column("favorite_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("departure_station_id", new TableInfo.Column("departure_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("arrival_station_id", new TableInfo.Column("arrival_station_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("has_reverse", new TableInfo.Column("has_reverse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("deleted_mark", new TableInfo.Column("deleted_mark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("item_order", new TableInfo.Column("item_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places owner_uid after favorite_id in the key, matching PRIMARY
        // KEY(favorite_id, owner_uid). A file declaring the key in the other order fails.
        _columnsFavorite.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("is_archived", new TableInfo.Column("is_archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("updated_at_for_sync", new TableInfo.Column("updated_at_for_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(ru.yandex.rasp.data.model.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // personal_data expects its columns, with only document_type, is_draft, last_buy_time,
        // owner_uid and id not null.
        final HashMap<String, TableInfo.Column> _columnsPersonalData = new HashMap<String, TableInfo.Column>(11);
        _columnsPersonalData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("patronymic_name", new TableInfo.Column("patronymic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("document_number", new TableInfo.Column("document_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("is_draft", new TableInfo.Column("is_draft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("last_buy_time", new TableInfo.Column("last_buy_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPersonalData.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalData = new TableInfo("personal_data", _columnsPersonalData, _foreignKeysPersonalData, _indicesPersonalData);
        final TableInfo _existingPersonalData = TableInfo.read(_db, "personal_data");
        if (! _infoPersonalData.equals(_existingPersonalData)) {
          return new RoomOpenHelper.ValidationResult(false, "personal_data(ru.yandex.rasp.data.model.PersonalData).\n"
                  + " Expected:\n" + _infoPersonalData + "\n"
                  + " Found:\n" + _existingPersonalData);
        }
        // train_key expects three columns, a CASCADE key to trip_segment and an index on
        // trip_segment_id.
        final HashMap<String, TableInfo.Column> _columnsTrainKey = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainKey.put("train_segment_key", new TableInfo.Column("train_segment_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainKey.put("trip_segment_id", new TableInfo.Column("trip_segment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainKey = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrainKey.add(new TableInfo.ForeignKey("trip_segment", "CASCADE", "NO ACTION",Arrays.asList("trip_segment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTrainKey = new HashSet<TableInfo.Index>(1);
        _indicesTrainKey.add(new TableInfo.Index("index_train_key_trip_segment_id", false, Arrays.asList("trip_segment_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrainKey = new TableInfo("train_key", _columnsTrainKey, _foreignKeysTrainKey, _indicesTrainKey);
        final TableInfo _existingTrainKey = TableInfo.read(_db, "train_key");
        if (! _infoTrainKey.equals(_existingTrainKey)) {
          return new RoomOpenHelper.ValidationResult(false, "train_key(ru.yandex.rasp.data.model.TrainKey).\n"
                  + " Expected:\n" + _infoTrainKey + "\n"
                  + " Found:\n" + _existingTrainKey);
        }
        // widget_preferences expects the primary key column named _id.
        final HashMap<String, TableInfo.Column> _columnsWidgetPreferences = new HashMap<String, TableInfo.Column>(4);
        _columnsWidgetPreferences.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetPreferences.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetPreferences.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetPreferences.put("opacity", new TableInfo.Column("opacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetPreferences = new HashSet<TableInfo.Index>(1);
        // Expects widget_id to be unique.
        _indicesWidgetPreferences.add(new TableInfo.Index("index_widget_preferences_widget_id", true, Arrays.asList("widget_id"), Arrays.asList("ASC")));
        final TableInfo _infoWidgetPreferences = new TableInfo("widget_preferences", _columnsWidgetPreferences, _foreignKeysWidgetPreferences, _indicesWidgetPreferences);
        final TableInfo _existingWidgetPreferences = TableInfo.read(_db, "widget_preferences");
        if (! _infoWidgetPreferences.equals(_existingWidgetPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "widget_preferences(ru.yandex.rasp.data.model.widget.WidgetPreferences).\n"
                  + " Expected:\n" + _infoWidgetPreferences + "\n"
                  + " Found:\n" + _existingWidgetPreferences);
        }
        // ugc_appreciate expects four required columns and no indices.
        final HashMap<String, TableInfo.Column> _columnsUgcAppreciate = new HashMap<String, TableInfo.Column>(4);
        _columnsUgcAppreciate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUgcAppreciate.put("rasp_code", new TableInfo.Column("rasp_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUgcAppreciate.put("trip_date_key", new TableInfo.Column("trip_date_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUgcAppreciate.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUgcAppreciate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUgcAppreciate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUgcAppreciate = new TableInfo("ugc_appreciate", _columnsUgcAppreciate, _foreignKeysUgcAppreciate, _indicesUgcAppreciate);
        final TableInfo _existingUgcAppreciate = TableInfo.read(_db, "ugc_appreciate");
        if (! _infoUgcAppreciate.equals(_existingUgcAppreciate)) {
          return new RoomOpenHelper.ValidationResult(false, "ugc_appreciate(ru.yandex.rasp.data.model.UgcAppreciate).\n"
                  + " Expected:\n" + _infoUgcAppreciate + "\n"
                  + " Found:\n" + _existingUgcAppreciate);
        }
        // schedule_change expects four required columns.
        final HashMap<String, TableInfo.Column> _columnsScheduleChange = new HashMap<String, TableInfo.Column>(4);
        _columnsScheduleChange.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleChange.put("from_rasp_code", new TableInfo.Column("from_rasp_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleChange.put("to_rasp_code", new TableInfo.Column("to_rasp_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleChange.put("changes_hashcode", new TableInfo.Column("changes_hashcode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleChange = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleChange = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on changes_hashcode.
        _indicesScheduleChange.add(new TableInfo.Index("schedule_change_hashcode_index", true, Arrays.asList("changes_hashcode"), Arrays.asList("ASC")));
        final TableInfo _infoScheduleChange = new TableInfo("schedule_change", _columnsScheduleChange, _foreignKeysScheduleChange, _indicesScheduleChange);
        final TableInfo _existingScheduleChange = TableInfo.read(_db, "schedule_change");
        if (! _infoScheduleChange.equals(_existingScheduleChange)) {
          return new RoomOpenHelper.ValidationResult(false, "schedule_change(ru.yandex.rasp.data.model.ScheduleChange).\n"
                  + " Expected:\n" + _infoScheduleChange + "\n"
                  + " Found:\n" + _existingScheduleChange);
        }
        // marker expects esr_code and name as required text.
        final HashMap<String, TableInfo.Column> _columnsMarker = new HashMap<String, TableInfo.Column>(8);
        _columnsMarker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("esr_code", new TableInfo.Column("esr_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("branches", new TableInfo.Column("branches", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("metro", new TableInfo.Column("metro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("buses", new TableInfo.Column("buses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("mck", new TableInfo.Column("mck", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("aeroexpress", new TableInfo.Column("aeroexpress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarker = new TableInfo("marker", _columnsMarker, _foreignKeysMarker, _indicesMarker);
        final TableInfo _existingMarker = TableInfo.read(_db, "marker");
        if (! _infoMarker.equals(_existingMarker)) {
          return new RoomOpenHelper.ValidationResult(false, "marker(ru.yandex.rasp.data.model.marker.Marker).\n"
                  + " Expected:\n" + _infoMarker + "\n"
                  + " Found:\n" + _existingMarker);
        }
        // tariff_info expects tariff_id as primary key and price as TEXT.
        final HashMap<String, TableInfo.Column> _columnsTariffInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsTariffInfo.put("tariff_id", new TableInfo.Column("tariff_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffInfo.put("is_main", new TableInfo.Column("is_main", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffInfo = new TableInfo("tariff_info", _columnsTariffInfo, _foreignKeysTariffInfo, _indicesTariffInfo);
        final TableInfo _existingTariffInfo = TableInfo.read(_db, "tariff_info");
        if (! _infoTariffInfo.equals(_existingTariffInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tariff_info(ru.yandex.rasp.data.model.tariff.TariffInfo).\n"
                  + " Expected:\n" + _infoTariffInfo + "\n"
                  + " Found:\n" + _existingTariffInfo);
        }
        // reminder_ringer_config is checked against its nullable integer primary key.
        final HashMap<String, TableInfo.Column> _columnsReminderRingerConfig = new HashMap<String, TableInfo.Column>(5);
        // notNull false matches the id declared without NOT NULL; expecting true here would fail
        // against the created table.
        _columnsReminderRingerConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderRingerConfig.put("reminder_type", new TableInfo.Column("reminder_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderRingerConfig.put("vibrate_enabled", new TableInfo.Column("vibrate_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderRingerConfig.put("is_sound_increasing", new TableInfo.Column("is_sound_increasing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderRingerConfig.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderRingerConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderRingerConfig = new HashSet<TableInfo.Index>(1);
        // Expects reminder_type to be unique.
        _indicesReminderRingerConfig.add(new TableInfo.Index("index_reminder_ringer_config_reminder_type", true, Arrays.asList("reminder_type"), Arrays.asList("ASC")));
        final TableInfo _infoReminderRingerConfig = new TableInfo("reminder_ringer_config", _columnsReminderRingerConfig, _foreignKeysReminderRingerConfig, _indicesReminderRingerConfig);
        final TableInfo _existingReminderRingerConfig = TableInfo.read(_db, "reminder_ringer_config");
        if (! _infoReminderRingerConfig.equals(_existingReminderRingerConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_ringer_config(ru.yandex.rasp.data.model.ReminderRingerConfig).\n"
                  + " Expected:\n" + _infoReminderRingerConfig + "\n"
                  + " Found:\n" + _existingReminderRingerConfig);
        }
        // station_types expects a required name and three optional name forms.
        final HashMap<String, TableInfo.Column> _columnsStationTypes = new HashMap<String, TableInfo.Column>(5);
        _columnsStationTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTypes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTypes.put("name_gen", new TableInfo.Column("name_gen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTypes.put("name_acc", new TableInfo.Column("name_acc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStationTypes.put("name_dat", new TableInfo.Column("name_dat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStationTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStationTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStationTypes = new TableInfo("station_types", _columnsStationTypes, _foreignKeysStationTypes, _indicesStationTypes);
        final TableInfo _existingStationTypes = TableInfo.read(_db, "station_types");
        if (! _infoStationTypes.equals(_existingStationTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "station_types(ru.yandex.rasp.data.model.StationType).\n"
                  + " Expected:\n" + _infoStationTypes + "\n"
                  + " Found:\n" + _existingStationTypes);
        }
        // selling_partner expects a text primary key named code.
        final HashMap<String, TableInfo.Column> _columnsSellingPartner = new HashMap<String, TableInfo.Column>(7);
        _columnsSellingPartner.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("work_time", new TableInfo.Column("work_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("ogrn", new TableInfo.Column("ogrn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingPartner.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSellingPartner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSellingPartner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSellingPartner = new TableInfo("selling_partner", _columnsSellingPartner, _foreignKeysSellingPartner, _indicesSellingPartner);
        final TableInfo _existingSellingPartner = TableInfo.read(_db, "selling_partner");
        if (! _infoSellingPartner.equals(_existingSellingPartner)) {
          return new RoomOpenHelper.ValidationResult(false, "selling_partner(ru.yandex.rasp.data.model.SellingPartner).\n"
                  + " Expected:\n" + _infoSellingPartner + "\n"
                  + " Found:\n" + _existingSellingPartner);
        }
        // selling_tariff expects a nullable id as primary key, price as REAL, and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsSellingTariff = new HashMap<String, TableInfo.Column>(13);
        _columnsSellingTariff.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("partner", new TableInfo.Column("partner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("book_data", new TableInfo.Column("book_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("valid_from", new TableInfo.Column("valid_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("valid_until", new TableInfo.Column("valid_until", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("id_in_trip", new TableInfo.Column("id_in_trip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSellingTariff.put("discount_key", new TableInfo.Column("discount_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSellingTariff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSellingTariff = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSellingTariff = new TableInfo("selling_tariff", _columnsSellingTariff, _foreignKeysSellingTariff, _indicesSellingTariff);
        final TableInfo _existingSellingTariff = TableInfo.read(_db, "selling_tariff");
        if (! _infoSellingTariff.equals(_existingSellingTariff)) {
          return new RoomOpenHelper.ValidationResult(false, "selling_tariff(ru.yandex.rasp.data.model.SellingTariff).\n"
                  + " Expected:\n" + _infoSellingTariff + "\n"
                  + " Found:\n" + _existingSellingTariff);
        }
        // The cross-reference table is checked for its composite key and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsTripSegmentSellingTariffCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsTripSegmentSellingTariffCrossRef.put("trip_segment_id", new TableInfo.Column("trip_segment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 places selling_tariff_id second in the key, after trip_segment_id; trip_id is
        // an ordinary required column.
        _columnsTripSegmentSellingTariffCrossRef.put("selling_tariff_id", new TableInfo.Column("selling_tariff_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripSegmentSellingTariffCrossRef.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripSegmentSellingTariffCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripSegmentSellingTariffCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripSegmentSellingTariffCrossRef = new TableInfo("trip_segment_selling_tariff_cross_ref", _columnsTripSegmentSellingTariffCrossRef, _foreignKeysTripSegmentSellingTariffCrossRef, _indicesTripSegmentSellingTariffCrossRef);
        final TableInfo _existingTripSegmentSellingTariffCrossRef = TableInfo.read(_db, "trip_segment_selling_tariff_cross_ref");
        if (! _infoTripSegmentSellingTariffCrossRef.equals(_existingTripSegmentSellingTariffCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_segment_selling_tariff_cross_ref(ru.yandex.rasp.data.model.TripSegmentSellingTariffCrossRef).\n"
                  + " Expected:\n" + _infoTripSegmentSellingTariffCrossRef + "\n"
                  + " Found:\n" + _existingTripSegmentSellingTariffCrossRef);
        }
        // order_detail expects a nullable id primary key and the unique uid index.
        final HashMap<String, TableInfo.Column> _columnsOrderDetail = new HashMap<String, TableInfo.Column>(19);
        _columnsOrderDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("order_status", new TableInfo.Column("order_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("payment_url", new TableInfo.Column("payment_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("order_link", new TableInfo.Column("order_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("tariff_description", new TableInfo.Column("tariff_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("tariff_type", new TableInfo.Column("tariff_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("station_from_activating_device_id", new TableInfo.Column("station_from_activating_device_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("valid_from", new TableInfo.Column("valid_from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("valid_until", new TableInfo.Column("valid_until", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("departure_station_id", new TableInfo.Column("departure_station_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("filter_departure_station_id", new TableInfo.Column("filter_departure_station_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("arrival_station_id", new TableInfo.Column("arrival_station_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("polling_count", new TableInfo.Column("polling_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("is_polling_available", new TableInfo.Column("is_polling_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderDetail.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderDetail = new HashSet<TableInfo.Index>(1);
        // This unique index is also what lets ticket's foreign key use uid as its parent column.
        _indicesOrderDetail.add(new TableInfo.Index("index_order_detail_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoOrderDetail = new TableInfo("order_detail", _columnsOrderDetail, _foreignKeysOrderDetail, _indicesOrderDetail);
        final TableInfo _existingOrderDetail = TableInfo.read(_db, "order_detail");
        if (! _infoOrderDetail.equals(_existingOrderDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "order_detail(ru.yandex.rasp.data.model.OrderDetail).\n"
                  + " Expected:\n" + _infoOrderDetail + "\n"
                  + " Found:\n" + _existingOrderDetail);
        }
        // ticket expects one foreign key and two unique indices.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(12);
        _columnsTicket.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("order_uid", new TableInfo.Column("order_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("ticket_number", new TableInfo.Column("ticket_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("ticket_body", new TableInfo.Column("ticket_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("ticket_qr_code_url", new TableInfo.Column("ticket_qr_code_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("activation_info", new TableInfo.Column("activation_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("is_used", new TableInfo.Column("is_used", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("can_be_shown_activation_info", new TableInfo.Column("can_be_shown_activation_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("can_be_shown_usage_info", new TableInfo.Column("can_be_shown_usage_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("selling_flow", new TableInfo.Column("selling_flow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("barcode_preset", new TableInfo.Column("barcode_preset", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(1);
        // Expects NO ACTION on both delete and update for order_uid referencing order_detail(uid).
        _foreignKeysTicket.add(new TableInfo.ForeignKey("order_detail", "NO ACTION", "NO ACTION",Arrays.asList("order_uid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(2);
        // Both unique indices start with order_uid, as in createAllTables.
        _indicesTicket.add(new TableInfo.Index("index_ticket_order_uid_ticket_body", true, Arrays.asList("order_uid","ticket_body"), Arrays.asList("ASC","ASC")));
        _indicesTicket.add(new TableInfo.Index("index_ticket_order_uid_ticket_qr_code_url", true, Arrays.asList("order_uid","ticket_qr_code_url"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTicket = new TableInfo("ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(_db, "ticket");
        if (! _infoTicket.equals(_existingTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket(ru.yandex.rasp.data.model.Ticket).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // ticket_activating_device expects three columns and its unique pair index.
        final HashMap<String, TableInfo.Column> _columnsTicketActivatingDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsTicketActivatingDevice.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivatingDevice.put("activation_type", new TableInfo.Column("activation_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivatingDevice.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketActivatingDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketActivatingDevice = new HashSet<TableInfo.Index>(1);
        _indicesTicketActivatingDevice.add(new TableInfo.Index("index_ticket_activating_device_activation_type_device_type", true, Arrays.asList("activation_type","device_type"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoTicketActivatingDevice = new TableInfo("ticket_activating_device", _columnsTicketActivatingDevice, _foreignKeysTicketActivatingDevice, _indicesTicketActivatingDevice);
        final TableInfo _existingTicketActivatingDevice = TableInfo.read(_db, "ticket_activating_device");
        if (! _infoTicketActivatingDevice.equals(_existingTicketActivatingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket_activating_device(ru.yandex.rasp.data.model.TicketActivatingDevice).\n"
                  + " Expected:\n" + _infoTicketActivatingDevice + "\n"
                  + " Found:\n" + _existingTicketActivatingDevice);
        }
        // ticket_activation_info_sync expects a NO ACTION foreign key to ticket(id).
        final HashMap<String, TableInfo.Column> _columnsTicketActivationInfoSync = new HashMap<String, TableInfo.Column>(5);
        _columnsTicketActivationInfoSync.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivationInfoSync.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivationInfoSync.put("activation_info", new TableInfo.Column("activation_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivationInfoSync.put("is_success", new TableInfo.Column("is_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketActivationInfoSync.put("was_sync", new TableInfo.Column("was_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketActivationInfoSync = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTicketActivationInfoSync.add(new TableInfo.ForeignKey("ticket", "NO ACTION", "NO ACTION",Arrays.asList("ticket_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTicketActivationInfoSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketActivationInfoSync = new TableInfo("ticket_activation_info_sync", _columnsTicketActivationInfoSync, _foreignKeysTicketActivationInfoSync, _indicesTicketActivationInfoSync);
        final TableInfo _existingTicketActivationInfoSync = TableInfo.read(_db, "ticket_activation_info_sync");
        if (! _infoTicketActivationInfoSync.equals(_existingTicketActivationInfoSync)) {
          return new RoomOpenHelper.ValidationResult(false, "ticket_activation_info_sync(ru.yandex.rasp.data.model.TicketActivationInfoSync).\n"
                  + " Expected:\n" + _infoTicketActivationInfoSync + "\n"
                  + " Found:\n" + _existingTicketActivationInfoSync);
        }
        // cancelled_segment_info expects a CASCADE foreign key to trip_segment(id) and no index.
        final HashMap<String, TableInfo.Column> _columnsCancelledSegmentInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsCancelledSegmentInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelledSegmentInfo.put("cancelled_from_title_genitive_segment", new TableInfo.Column("cancelled_from_title_genitive_segment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelledSegmentInfo.put("cancelled_to_title_genitive_segment", new TableInfo.Column("cancelled_to_title_genitive_segment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelledSegmentInfo.put("trip_segment_id", new TableInfo.Column("trip_segment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCancelledSegmentInfo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCancelledSegmentInfo.add(new TableInfo.ForeignKey("trip_segment", "CASCADE", "NO ACTION",Arrays.asList("trip_segment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCancelledSegmentInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCancelledSegmentInfo = new TableInfo("cancelled_segment_info", _columnsCancelledSegmentInfo, _foreignKeysCancelledSegmentInfo, _indicesCancelledSegmentInfo);
        final TableInfo _existingCancelledSegmentInfo = TableInfo.read(_db, "cancelled_segment_info");
        if (! _infoCancelledSegmentInfo.equals(_existingCancelledSegmentInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "cancelled_segment_info(ru.yandex.rasp.data.model.CancelledSegmentInfo).\n"
                  + " Expected:\n" + _infoCancelledSegmentInfo + "\n"
                  + " Found:\n" + _existingCancelledSegmentInfo);
        }
        // trip_discount expects a text primary key named key and a REAL limit_value.
        final HashMap<String, TableInfo.Column> _columnsTripDiscount = new HashMap<String, TableInfo.Column>(5);
        _columnsTripDiscount.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDiscount.put("terms_link", new TableInfo.Column("terms_link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDiscount.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDiscount.put("limit_currency", new TableInfo.Column("limit_currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDiscount.put("limit_value", new TableInfo.Column("limit_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripDiscount = new TableInfo("trip_discount", _columnsTripDiscount, _foreignKeysTripDiscount, _indicesTripDiscount);
        final TableInfo _existingTripDiscount = TableInfo.read(_db, "trip_discount");
        if (! _infoTripDiscount.equals(_existingTripDiscount)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_discount(ru.yandex.rasp.data.model.TripDiscountEntity).\n"
                  + " Expected:\n" + _infoTripDiscount + "\n"
                  + " Found:\n" + _existingTripDiscount);
        }
        // trains_station expects point_key as primary key, with city and country optional.
        final HashMap<String, TableInfo.Column> _columnsTrainsStation = new HashMap<String, TableInfo.Column>(7);
        _columnsTrainsStation.put("point_key", new TableInfo.Column("point_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsStation.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainsStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainsStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainsStation = new TableInfo("trains_station", _columnsTrainsStation, _foreignKeysTrainsStation, _indicesTrainsStation);
        final TableInfo _existingTrainsStation = TableInfo.read(_db, "trains_station");
        if (! _infoTrainsStation.equals(_existingTrainsStation)) {
          return new RoomOpenHelper.ValidationResult(false, "trains_station(ru.yandex.rasp.data.model.TrainsStationEntity).\n"
                  + " Expected:\n" + _infoTrainsStation + "\n"
                  + " Found:\n" + _existingTrainsStation);
        }
        // trains_ticket is the last table checked; a text id is its primary key.
        final HashMap<String, TableInfo.Column> _columnsTrainsTicket = new HashMap<String, TableInfo.Column>(8);
        _columnsTrainsTicket.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("backward_info", new TableInfo.Column("backward_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("is_used", new TableInfo.Column("is_used", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("departure_date", new TableInfo.Column("departure_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainsTicket.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainsTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainsTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainsTicket = new TableInfo("trains_ticket", _columnsTrainsTicket, _foreignKeysTrainsTicket, _indicesTrainsTicket);
        final TableInfo _existingTrainsTicket = TableInfo.read(_db, "trains_ticket");
        if (! _infoTrainsTicket.equals(_existingTrainsTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "trains_ticket(ru.yandex.rasp.data.model.TrainsTicketEntity).\n"
                  + " Expected:\n" + _infoTrainsTicket + "\n"
                  + " Found:\n" + _existingTrainsTicket);
        }
        // Reached only when every table matched; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations beyond what RoomOpenHelper does itself.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b0489bf106b918137983cd648f70ac59", "cbfdd3fd54866364db10060ad3d8fa0b");
    // Combines the context and file name from Room's configuration with the callback above. A null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the builder creates the helper, so a custom SQLite implementation can
    // be used. The file itself opens on the first request for a database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the cached MarkerDao_Impl, creating it under the shared lock the first time.
   */
  @Override
  public MarkerDao markerDao() {
    if (_markerDao != null) {
      return _markerDao;
    } else {
      synchronized(this) {
        // The locked re-check ensures one MarkerDao_Impl per database even when first calls race.
        if(_markerDao == null) {
          _markerDao = new MarkerDao_Impl(this);
        }
        return _markerDao;
      }
    }
  }

  /**
   * Lazily creates the OrderDetailDao_Impl; every later call returns the same object.
   */
  @Override
  public OrderDetailDao orderDetailDao() {
    if (_orderDetailDao != null) {
      return _orderDetailDao;
    } else {
      synchronized(this) {
        // Built once with this database; if the constructor throws, the field stays null and the
        // next call retries.
        if(_orderDetailDao == null) {
          _orderDetailDao = new OrderDetailDao_Impl(this);
        }
        return _orderDetailDao;
      }
    }
  }

  /**
   * Returns the single PersonalDataDao_Impl for this database, built on first use.
   */
  @Override
  public PersonalDataDao personalDataDao() {
    if (_personalDataDao != null) {
      return _personalDataDao;
    } else {
      synchronized(this) {
        // Only the thread that still sees null while holding the lock constructs the DAO.
        if(_personalDataDao == null) {
          _personalDataDao = new PersonalDataDao_Impl(this);
        }
        return _personalDataDao;
      }
    }
  }

  /**
   * Lazily supplies the RecentSearchDao_Impl through the same double-checked lock as the other
   * getters.
   */
  @Override
  public RecentSearchDao recentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        // The unlocked check can see null while another thread is already constructing, which is
        // why the test is repeated here.
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  /**
   * Lists the generated migrations Room may apply. Each step moves the version up by one, from 52
   * to 59, the version given to the delegate. The spec map is not read because none of these steps
   * needs a spec.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Room chains consecutive steps. Example: a file at version 55 runs 55→56, 56→57, 57→58 and
    // 58→59, four steps, before onValidateSchema checks the result. Versions below 52 are not
    // covered by this list.
    return Arrays.asList(new RaspDatabase_AutoMigration_52_53_Impl(),
        new RaspDatabase_AutoMigration_53_54_Impl(),
        new RaspDatabase_AutoMigration_54_55_Impl(),
        new RaspDatabase_AutoMigration_55_56_Impl(),
        new RaspDatabase_AutoMigration_56_57_Impl(),
        new RaspDatabase_AutoMigration_57_58_Impl(),
        new RaspDatabase_AutoMigration_58_59_Impl());
  }

  /**
   * Returns an empty set: no auto-migration here needs a spec class from the builder, which
   * matches getAutoMigrations ignoring its map argument.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation declares as required.
   * Room matches these at initialization against the converter instances given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A DAO missing from this map is treated as needing no provided converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value is the list returned by a static method on the matching implementation class.
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentStationDao.class, RecentStationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationDao.class, StationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZoneDao.class, ZoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZonesStationsDao.class, ZonesStationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonalDataDao.class, PersonalDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettlementsDao.class, SettlementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZonesSettlementsDao.class, ZonesSettlementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagsDao.class, TagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDao.class, ReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeaserDao.class, TeaserDao_Impl.getRequiredConverters());
    // For this entry and the others that call a differently named static method, the method on the
    // implementation class supplies the list.
    _typeConvertersMap.put(TripThreadDao.class, TripThreadDao_Impl.emptyList());
    _typeConvertersMap.put(RtStationDao.class, RtStationDao_Impl.emptyList());
    _typeConvertersMap.put(StationThreadDao.class, StationThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripDao.class, TripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrainKeyDao.class, TrainKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripSegmentDao.class, TripSegmentDao_Impl.getRequiredConverters());
    // The list for FavoriteDao comes from FavoriteDao_Impl's emptyFavorites method.
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.emptyFavorites());
    _typeConvertersMap.put(FavoriteTripDao.class, FavoriteTripDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WidgetPreferencesDao.class, WidgetPreferencesDao_Impl.emptyList());
    _typeConvertersMap.put(UgcAppreciateDao.class, UgcAppreciateDao_Impl.emptyList());
    _typeConvertersMap.put(ScheduleChangeDao.class, ScheduleChangeDao_Impl.emptyList());
    _typeConvertersMap.put(MarkerDao.class, MarkerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TariffInfoDao.class, TariffInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderRingerConfigDao.class, ReminderRingerConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationTypeDao.class, StationTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SellingPartnerDao.class, SellingPartnerDao_Impl.emptyList());
    _typeConvertersMap.put(SellingTariffDao.class, SellingTariffDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripSegmentSellingTariffCrossRefDao.class, TripSegmentSellingTariffCrossRefDao_Impl.getRequiredConverters());
    // The list for OrderDetailDao comes from OrderDetailDao_Impl's getEmptyList method.
    _typeConvertersMap.put(OrderDetailDao.class, OrderDetailDao_Impl.getEmptyList());
    _typeConvertersMap.put(TicketActivationInfoSyncDao.class, TicketActivationInfoSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CancelledSegmentInfoDao.class, CancelledSegmentInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripDiscountDao.class, TripDiscountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentlySelectedTrainsStationDao.class, RecentlySelectedTrainsStationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrainsTicketDao.class, TrainsTicketDao_Impl.getRequiredConverters());
    // The caller receives this HashMap as built here, with one entry per DAO interface put above.
    return _typeConvertersMap;
  }

  /**
   * Returns the cached RecentStationDao_Impl and creates it on first call under the lock on this
   * instance.
   */
  @Override
  public RecentStationDao recentStationDao() {
    if (_recentStationDao != null) {
      return _recentStationDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so a thread that waited does not replace an instance another
        // thread already set.
        if(_recentStationDao == null) {
          _recentStationDao = new RecentStationDao_Impl(this);
        }
        return _recentStationDao;
      }
    }
  }

  /**
   * Lazily creates the RecentlySelectedTrainsStationDao_Impl; it uses the same check, lock,
   * re-check and return sequence as the underscored fields.
   */
  @Override
  public RecentlySelectedTrainsStationDao recentlySelectedTrainsStationDao() {
    if (recentlySelectedTrainsStationDao != null) {
      return recentlySelectedTrainsStationDao;
    } else {
      synchronized(this) {
        // Only one thread per database instance reaches this construction.
        if(recentlySelectedTrainsStationDao == null) {
          recentlySelectedTrainsStationDao = new RecentlySelectedTrainsStationDao_Impl(this);
        }
        return recentlySelectedTrainsStationDao;
      }
    }
  }

  /**
   * Returns the single ReminderDao_Impl, created the first time any thread asks for it.
   */
  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        // The locked null test keeps two concurrent first callers from creating two
        // ReminderDao_Impl objects.
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  /**
   * Lazily supplies the ReminderRingerConfigDao_Impl and caches it for all later callers.
   */
  @Override
  public ReminderRingerConfigDao reminderRingerConfigDao() {
    if (_reminderRingerConfigDao != null) {
      return _reminderRingerConfigDao;
    } else {
      synchronized(this) {
        // After this point the fast path returns the field without synchronizing.
        if(_reminderRingerConfigDao == null) {
          _reminderRingerConfigDao = new ReminderRingerConfigDao_Impl(this);
        }
        return _reminderRingerConfigDao;
      }
    }
  }

  /**
   * Returns the cached RtStationDao_Impl, built on demand under the shared lock.
   */
  @Override
  public RtStationDao rtStationDao() {
    if (_rtStationDao != null) {
      return _rtStationDao;
    } else {
      synchronized(this) {
        // Construction happens once; the volatile field publishes the finished object to every
        // thread.
        if(_rtStationDao == null) {
          _rtStationDao = new RtStationDao_Impl(this);
        }
        return _rtStationDao;
      }
    }
  }

  /**
   * Lazily creates the SellingPartnerDao_Impl and returns the same instance from then on.
   */
  @Override
  public SellingPartnerDao sellingPartnerDao() {
    if (_sellingPartnerDao != null) {
      return _sellingPartnerDao;
    } else {
      synchronized(this) {
        // The second null test is the one that decides, while the lock is held, whether to build.
        if(_sellingPartnerDao == null) {
          _sellingPartnerDao = new SellingPartnerDao_Impl(this);
        }
        return _sellingPartnerDao;
      }
    }
  }

  /**
   * Returns the one SellingTariffDao_Impl for this database and creates it on first use.
   */
  @Override
  public SellingTariffDao sellingTariffDao() {
    if (_sellingTariffDao != null) {
      return _sellingTariffDao;
    } else {
      synchronized(this) {
        // If the field is still unset after the lock is taken, this thread builds the DAO.
        if(_sellingTariffDao == null) {
          _sellingTariffDao = new SellingTariffDao_Impl(this);
        }
        return _sellingTariffDao;
      }
    }
  }

  /**
   * Lazily supplies the SettlementsDao_Impl through the double-checked lock.
   */
  @Override
  public SettlementsDao settlementsDao() {
    if (_settlementsDao != null) {
      return _settlementsDao;
    } else {
      synchronized(this) {
        // A thread that lost the race finds the field set here and skips construction.
        if(_settlementsDao == null) {
          _settlementsDao = new SettlementsDao_Impl(this);
        }
        return _settlementsDao;
      }
    }
  }

  /**
   * Returns the cached StationDao_Impl, built under the lock on the first call.
   */
  @Override
  public StationDao stationDao() {
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        // One StationDao_Impl per database instance; later callers take the unlocked path.
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }

  /**
   * Lazily creates the StationThreadDao_Impl and caches it in its volatile field.
   */
  @Override
  public StationThreadDao stationThreadDao() {
    if (_stationThreadDao != null) {
      return _stationThreadDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so the DAO is not built twice.
        if(_stationThreadDao == null) {
          _stationThreadDao = new StationThreadDao_Impl(this);
        }
        return _stationThreadDao;
      }
    }
  }

  /**
   * Returns the single StationTypeDao_Impl for this database, built on demand.
   */
  @Override
  public StationTypeDao stationTypeDao() {
    if (_stationTypeDao != null) {
      return _stationTypeDao;
    } else {
      synchronized(this) {
        // While one thread constructs this DAO, other threads wait here or at any other getter's
        // synchronized block.
        if(_stationTypeDao == null) {
          _stationTypeDao = new StationTypeDao_Impl(this);
        }
        return _stationTypeDao;
      }
    }
  }

  /**
   * Lazily supplies the TagsDao_Impl; every caller gets the same object.
   */
  @Override
  public TagsDao tagsDao() {
    if (_tagsDao != null) {
      return _tagsDao;
    } else {
      synchronized(this) {
        // Construction happens only when the field is still null under the lock.
        if(_tagsDao == null) {
          _tagsDao = new TagsDao_Impl(this);
        }
        return _tagsDao;
      }
    }
  }

  /**
   * Returns the cached TariffInfoDao_Impl and creates it the first time.
   */
  @Override
  public TariffInfoDao tariffInfoDao() {
    if (_tariffInfoDao != null) {
      return _tariffInfoDao;
    } else {
      synchronized(this) {
        // The volatile write makes the new DAO visible to the unlocked check in later calls.
        if(_tariffInfoDao == null) {
          _tariffInfoDao = new TariffInfoDao_Impl(this);
        }
        return _tariffInfoDao;
      }
    }
  }

  /**
   * Lazily creates the TeaserDao_Impl under the lock shared by every DAO getter.
   */
  @Override
  public TeaserDao teaserDao() {
    if (_teaserDao != null) {
      return _teaserDao;
    } else {
      synchronized(this) {
        // Only the first thread to hold the lock with the field unset builds it.
        if(_teaserDao == null) {
          _teaserDao = new TeaserDao_Impl(this);
        }
        return _teaserDao;
      }
    }
  }

  /**
   * Returns the one TicketActivationInfoSyncDao_Impl for this database, built on first request.
   */
  @Override
  public TicketActivationInfoSyncDao ticketActivationInfoSyncDao() {
    if (_ticketActivationInfoSyncDao != null) {
      return _ticketActivationInfoSyncDao;
    } else {
      synchronized(this) {
        // The re-check prevents a duplicate when two threads ask at the same moment.
        if(_ticketActivationInfoSyncDao == null) {
          _ticketActivationInfoSyncDao = new TicketActivationInfoSyncDao_Impl(this);
        }
        return _ticketActivationInfoSyncDao;
      }
    }
  }

  /**
   * Lazily supplies the TrainKeyDao_Impl and reuses it for all later calls.
   */
  @Override
  public TrainKeyDao trainKeyDao() {
    if (_trainKeyDao != null) {
      return _trainKeyDao;
    } else {
      synchronized(this) {
        // Built once with this database; a failed construction leaves the field null for a later
        // retry.
        if(_trainKeyDao == null) {
          _trainKeyDao = new TrainKeyDao_Impl(this);
        }
        return _trainKeyDao;
      }
    }
  }

  /**
   * Returns the cached TrainsTicketDao_Impl, created on demand.
   */
  @Override
  public TrainsTicketDao trainsTicketDao() {
    if (_trainsTicketDao != null) {
      return _trainsTicketDao;
    } else {
      synchronized(this) {
        // Only reached while the lock is held and the field is still unset.
        if(_trainsTicketDao == null) {
          _trainsTicketDao = new TrainsTicketDao_Impl(this);
        }
        return _trainsTicketDao;
      }
    }
  }

  /**
   * Lazily creates the ScheduleChangeDao_Impl and returns the same instance afterwards.
   */
  @Override
  public ScheduleChangeDao scheduleChangeDao() {
    if (_scheduleChangeDao != null) {
      return _scheduleChangeDao;
    } else {
      synchronized(this) {
        // The null test under the lock keeps construction to one thread.
        if(_scheduleChangeDao == null) {
          _scheduleChangeDao = new ScheduleChangeDao_Impl(this);
        }
        return _scheduleChangeDao;
      }
    }
  }

  /**
   * Returns the single TripDao_Impl for this database, built on first use.
   */
  @Override
  public TripDao tripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        // A thread arriving after another has set the field skips this construction.
        if(_tripDao == null) {
          _tripDao = new TripDao_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  /**
   * Lazily supplies the TripDiscountDao_Impl through the same double-checked lock as every other
   * getter.
   */
  @Override
  public TripDiscountDao tripDiscountDao() {
    if (_tripDiscountDao != null) {
      return _tripDiscountDao;
    } else {
      synchronized(this) {
        // Built once per database instance; the volatile field publishes it to threads that never
        // take the lock.
        if(_tripDiscountDao == null) {
          _tripDiscountDao = new TripDiscountDao_Impl(this);
        }
        return _tripDiscountDao;
      }
    }
  }
}
