/*
 * Room database holding cached weather forecasts in three tables: forecast, its forecast_item
 * rows, and each item's hourly_forecast rows. Foreign keys link them and cascade deletes downward.
 * createOpenHelper builds the helper whose delegate creates, drops, validates and opens the schema
 * at version 1. createInvalidationTracker lists the same three tables so observers learn of
 * writes. Each DAO getter lazily builds one DAO per database instance. clearAllTables empties all
 * three tables in one transaction. Table names, columns and the identity hash must stay in step
 * across createAllTables, onValidateSchema, dropAllTables, the tracker and clearAllTables.
 */
package ru.yandex.weatherlib.db;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.weatherlib.db.dao.ForecastDao;
import ru.yandex.weatherlib.db.dao.ForecastDao_Impl;
import ru.yandex.weatherlib.db.dao.ForecastItemDao;
import ru.yandex.weatherlib.db.dao.ForecastItemDao_Impl;
import ru.yandex.weatherlib.db.dao.HourlyForecastDao;
import ru.yandex.weatherlib.db.dao.HourlyForecastDao_Impl;

/**
 * The DAO getters overridden below come from WeatherDatabase. mDatabase, mCallbacks and the
 * transaction helpers come from the Room base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeatherDatabase_Impl extends WeatherDatabase {
  // Each DAO field stays null until its getter first runs. volatile lets the getter's unlocked
  // null check see a DAO fully built by another thread.
  private volatile ForecastDao _forecastDao;

  private volatile ForecastItemDao _forecastItemDao;

  private volatile HourlyForecastDao _hourlyForecastDao;

  // Called by the Room base class while the database is built. It wraps the delegate in a
  // RoomOpenHelper, which compares the stored identity hash on open and runs create, migration or
  // validation as the file on disk requires.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version this code expects. The two equal strings after the delegate are
    // the identity hash and its legacy form, both compared against the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Parent table. Only id, now and to_rasp_code are NOT NULL; every other column may hold
        // null. limit is an SQL keyword, and the backticks are what make it a legal column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forecast` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geo_id` INTEGER, `latitude` REAL, `longitude` REAL, `saved_time` INTEGER, `limit` INTEGER, `now` INTEGER NOT NULL, `to_rasp_code` TEXT NOT NULL, `forecast_info_n` INTEGER, `forecast_info_p` INTEGER, `forecast_info_lat` REAL, `forecast_info_lon` REAL, `forecast_info_geoId` INTEGER, `forecast_info_defPressureMm` INTEGER, `forecast_info_defPressurePa` INTEGER, `forecast_info_url` TEXT, `forecast_info_tz_info_name` TEXT, `forecast_info_tz_info_abbr` TEXT, `forecast_info_tz_info_offset` INTEGER, `forecast_info_tz_info_dst` INTEGER)");
        // Each forecast_item row belongs to one forecast through forecast_id. ON DELETE CASCADE
        // removes a forecast's items when the forecast is deleted, but only while foreign keys are
        // on, which onOpen ensures.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forecast_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `forecast_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `date_ts` INTEGER NOT NULL, `week` INTEGER NOT NULL, `sunrise` TEXT NOT NULL, `sunset` TEXT NOT NULL, `rise_begin` TEXT NOT NULL, `set_end` TEXT NOT NULL, `moon_code` INTEGER, `moon_text` TEXT, FOREIGN KEY(`forecast_id`) REFERENCES `forecast`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // hourly_forecast rows hang off forecast_item the same way, so deleting one forecast
        // cascades through its items to their hourly rows. wind_gust is the only nullable column
        // besides none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hourly_forecast` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `forecast_item_id` INTEGER NOT NULL, `hour` TEXT NOT NULL, `date_ts` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `feels_like` INTEGER NOT NULL, `icon` TEXT NOT NULL, `condition` TEXT NOT NULL, `wind_speed` REAL NOT NULL, `wind_gust` REAL, `wind_dir` TEXT NOT NULL, `pressure_mm` INTEGER NOT NULL, `pressure_pa` INTEGER NOT NULL, `humidity` INTEGER NOT NULL, `uv_index` INTEGER NOT NULL, `soil_temp` INTEGER NOT NULL, `soil_moisture` REAL NOT NULL, `prec_mm` REAL NOT NULL, `prec_period` INTEGER NOT NULL, `prec_prob` INTEGER NOT NULL, FOREIGN KEY(`forecast_item_id`) REFERENCES `forecast_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Stores the identity hash under the fixed id 42. On later opens RoomOpenHelper compares
        // it with the constructor argument, so this literal must match that argument.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd9f2f82704092378ada82727a60b30fe')");
      }

      // Drops only the three entity tables. room_master_table stays, and createAllTables
      // overwrites its row. Each registered callback then hears of the destructive migration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `forecast`");
        _db.execSQL("DROP TABLE IF EXISTS `forecast_item`");
        _db.execSQL("DROP TABLE IF EXISTS `hourly_forecast`");
        // mCallbacks may be null, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database file and only forwards to the callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle in the base class for later queries and transactions.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker on this connection so that writes to the three tables reach
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Reads each table's real layout with TableInfo.read and compares it with the expected
      // layout built here. The first mismatch returns false with the entity name and both layouts
      // in the message; true is returned only when all three tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map sized 20, one entry per forecast column. In each Column, the boolean is NOT NULL and
        // the int is the position in the primary key, where 0 means not part of it, so id at 1 is
        // the only key column.
        final HashMap<String, TableInfo.Column> _columnsForecast = new HashMap<String, TableInfo.Column>(20);
        _columnsForecast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("geo_id", new TableInfo.Column("geo_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("saved_time", new TableInfo.Column("saved_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("limit", new TableInfo.Column("limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("now", new TableInfo.Column("now", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("to_rasp_code", new TableInfo.Column("to_rasp_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_n", new TableInfo.Column("forecast_info_n", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_p", new TableInfo.Column("forecast_info_p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_lat", new TableInfo.Column("forecast_info_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_lon", new TableInfo.Column("forecast_info_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_geoId", new TableInfo.Column("forecast_info_geoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_defPressureMm", new TableInfo.Column("forecast_info_defPressureMm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_defPressurePa", new TableInfo.Column("forecast_info_defPressurePa", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_url", new TableInfo.Column("forecast_info_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_tz_info_name", new TableInfo.Column("forecast_info_tz_info_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_tz_info_abbr", new TableInfo.Column("forecast_info_tz_info_abbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_tz_info_offset", new TableInfo.Column("forecast_info_tz_info_offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecast.put("forecast_info_tz_info_dst", new TableInfo.Column("forecast_info_tz_info_dst", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // forecast has no foreign keys and no indices, so both expected sets are empty, and the
        // table on disk must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysForecast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForecast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForecast = new TableInfo("forecast", _columnsForecast, _foreignKeysForecast, _indicesForecast);
        final TableInfo _existingForecast = TableInfo.read(_db, "forecast");
        // equals compares columns, foreign keys and indices, so a column, key or index present on
        // only one side fails validation.
        if (! _infoForecast.equals(_existingForecast)) {
          return new RoomOpenHelper.ValidationResult(false, "forecast(ru.yandex.weatherlib.model.Forecast).\n"
                  + " Expected:\n" + _infoForecast + "\n"
                  + " Found:\n" + _existingForecast);
        }

        final HashMap<String, TableInfo.Column> _columnsForecastItem = new HashMap<String, TableInfo.Column>(11);
        _columnsForecastItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("forecast_id", new TableInfo.Column("forecast_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("date_ts", new TableInfo.Column("date_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("sunrise", new TableInfo.Column("sunrise", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("sunset", new TableInfo.Column("sunset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("rise_begin", new TableInfo.Column("rise_begin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("set_end", new TableInfo.Column("set_end", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("moon_code", new TableInfo.Column("moon_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForecastItem.put("moon_text", new TableInfo.Column("moon_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForecastItem = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are: referenced table, on-delete CASCADE, on-update NO ACTION, local column
        // forecast_id, and referenced column id. They mirror the FOREIGN KEY clause in
        // createAllTables, and any drift between the two fails validation.
        _foreignKeysForecastItem.add(new TableInfo.ForeignKey("forecast", "CASCADE", "NO ACTION",Arrays.asList("forecast_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesForecastItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForecastItem = new TableInfo("forecast_item", _columnsForecastItem, _foreignKeysForecastItem, _indicesForecastItem);
        final TableInfo _existingForecastItem = TableInfo.read(_db, "forecast_item");
        if (! _infoForecastItem.equals(_existingForecastItem)) {
          return new RoomOpenHelper.ValidationResult(false, "forecast_item(ru.yandex.weatherlib.model.ForecastItem).\n"
                  + " Expected:\n" + _infoForecastItem + "\n"
                  + " Found:\n" + _existingForecastItem);
        }

        final HashMap<String, TableInfo.Column> _columnsHourlyForecast = new HashMap<String, TableInfo.Column>(20);
        _columnsHourlyForecast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("forecast_item_id", new TableInfo.Column("forecast_item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("hour", new TableInfo.Column("hour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("date_ts", new TableInfo.Column("date_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("temp", new TableInfo.Column("temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("feels_like", new TableInfo.Column("feels_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("wind_gust", new TableInfo.Column("wind_gust", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("wind_dir", new TableInfo.Column("wind_dir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("pressure_mm", new TableInfo.Column("pressure_mm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("pressure_pa", new TableInfo.Column("pressure_pa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("humidity", new TableInfo.Column("humidity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("uv_index", new TableInfo.Column("uv_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("soil_temp", new TableInfo.Column("soil_temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("soil_moisture", new TableInfo.Column("soil_moisture", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("prec_mm", new TableInfo.Column("prec_mm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("prec_period", new TableInfo.Column("prec_period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHourlyForecast.put("prec_prob", new TableInfo.Column("prec_prob", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHourlyForecast = new HashSet<TableInfo.ForeignKey>(1);
        // Same shape for hourly_forecast, with forecast_item_id referencing forecast_item.id.
        _foreignKeysHourlyForecast.add(new TableInfo.ForeignKey("forecast_item", "CASCADE", "NO ACTION",Arrays.asList("forecast_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHourlyForecast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHourlyForecast = new TableInfo("hourly_forecast", _columnsHourlyForecast, _foreignKeysHourlyForecast, _indicesHourlyForecast);
        final TableInfo _existingHourlyForecast = TableInfo.read(_db, "hourly_forecast");
        if (! _infoHourlyForecast.equals(_existingHourlyForecast)) {
          return new RoomOpenHelper.ValidationResult(false, "hourly_forecast(ru.yandex.weatherlib.model.HourlyForecast).\n"
                  + " Expected:\n" + _infoHourlyForecast + "\n"
                  + " Found:\n" + _existingHourlyForecast);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d9f2f82704092378ada82727a60b30fe", "d9f2f82704092378ada82727a60b30fe");
    // Builds the SQLite configuration from the database name and the callback above. A null name,
    // as an in-memory Room database uses, is passed through unchanged.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses the factory from the configuration, so the builder decides which SQLite implementation
    // backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty. The listed names are the
    // only tables observers can watch, so a table left out here would never notify them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "forecast","forecast_item","hourly_forecast");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks to commit, so the order of the three DELETE statements cannot
      // trip a constraint while rows are half removed.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `forecast`");
      _db.execSQL("DELETE FROM `forecast_item`");
      _db.execSQL("DELETE FROM `hourly_forecast`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. On an exception the deletes
      // roll back, and the cleanup below still runs.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletes reach the main file. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one; otherwise it shrinks the file to what remains.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // None of the three DAOs needs a type converter, so each maps to an empty list.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ForecastDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ForecastItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HourlyForecastDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for version 1, so the set is empty, and getAutoMigrations
    // returns an empty list to match.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public ForecastDao forecastDao() {
    // Double-checked lazy creation. The unlocked read returns an existing DAO cheaply, and the
    // locked re-check stops two threads from each building one, so every caller gets the same
    // ForecastDao_Impl for this database.
    if (_forecastDao != null) {
      return _forecastDao;
    } else {
      synchronized(this) {
        if(_forecastDao == null) {
          _forecastDao = new ForecastDao_Impl(this);
        }
        return _forecastDao;
      }
    }
  }

  @Override
  public ForecastItemDao forecastItemDao() {
    // Same double-checked pattern as forecastDao, for the item DAO.
    if (_forecastItemDao != null) {
      return _forecastItemDao;
    } else {
      synchronized(this) {
        if(_forecastItemDao == null) {
          _forecastItemDao = new ForecastItemDao_Impl(this);
        }
        return _forecastItemDao;
      }
    }
  }

  @Override
  public HourlyForecastDao hourlyForecastDao() {
    // Same double-checked pattern as forecastDao, for the hourly DAO.
    if (_hourlyForecastDao != null) {
      return _hourlyForecastDao;
    } else {
      synchronized(this) {
        if(_hourlyForecastDao == null) {
          _hourlyForecastDao = new HourlyForecastDao_Impl(this);
        }
        return _hourlyForecastDao;
      }
    }
  }
}
