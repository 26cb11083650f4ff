/*
 * Reads and writes station rows for Room. Writes go through insertion, update and deletion
 * adapters that share one column-binding routine, each inside a transaction. Reads build a pooled
 * query and run it through __queryStations, which maps each row by column name.
 * __queryStationsWithTypes adds a second query that loads the station types for the distinct type
 * ids and pairs them with the stations. Search queries are assembled from the SQL fragment
 * constants, with placeholders in a fixed order; async variants wrap the same work in an RxJava
 * Single, and observeStationsByIds wraps it in LiveData.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationType;
import ru.yandex.rasp.data.model.StationWithStationTypeData;

/**
 * Room DAO for the station table. Stations of a zone are found through zones_stations; a
 * station's type comes from station_types by station_type_id. The int passed to the search
 * queries is their row limit. The queries ending in WithTypes look outside the given zone.
 */
public final class StationDao_Impl extends StationDao {
  /**
   * Stations linked to the zone through zones_stations, without those hidden from suggestions;
   * placeholder 1 is the zone id.
   */
  private static final String ZONE_STATIONS = "SELECT station.* FROM station INNER JOIN zones_stations ON station.id = zones_stations.station_id WHERE zones_stations.zone_id = ? AND station.hide_for_suggests = 0";

  /**
   * The complement: stations with no zones_stations link to the zone, again without hidden ones.
   */
  private static final String OUTSIDE_ZONE_STATIONS = "SELECT * FROM station WHERE id NOT IN (SELECT station_id FROM zones_stations WHERE zone_id = ?) AND hide_for_suggests = 0";

  /**
   * Appended after a base query; a row matches if its title_search is LIKE either pattern. No
   * wildcards are added here, so any % must already be in the strings passed in.
   */
  private static final String MATCHING = " AND (title_search LIKE ? OR title_search LIKE ?)";

  /**
   * Most important first, with ties broken by title; the LIMIT placeholder is always the last
   * argument, which __acquireSearch relies on.
   */
  private static final String BY_IMPORTANCE = " ORDER BY importance DESC, title LIMIT ?";

  /**
   * Alphabetical, with the same trailing LIMIT placeholder.
   */
  private static final String BY_TITLE = " ORDER BY title LIMIT ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Station> __insertionAdapterOfStation;

  private final EntityDeletionOrUpdateAdapter<Station> __deletionAdapterOfStation;

  private final EntityDeletionOrUpdateAdapter<Station> __updateAdapterOfStation;

  /**
   * Reusable title update statement, acquired and released around each updateTitle call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  public StationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStation = new EntityInsertionAdapter<Station>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns in the order __bindStation binds them; a change to this list must be
        // matched there and in the UPDATE statement.
        return "INSERT OR REPLACE INTO `station` (`id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        __bindStation(stmt, value);
      }
    };
    this.__deletionAdapterOfStation = new EntityDeletionOrUpdateAdapter<Station>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; no other field of the station is bound.
        return "DELETE FROM `station` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfStation = new EntityDeletionOrUpdateAdapter<Station>(__db) {
      @Override
      public String createQuery() {
        // Twenty SET placeholders are followed by a 21st for the WHERE clause, so the row is found
        // by its id; OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `station` SET `id` = ?,`direction` = ?,`city` = ?,`title` = ?,`importance` = ?,`region` = ?,`need_directions` = ?,`latitude` = ?,`longitude` = ?,`titleShort` = ?,`raspCode` = ?,`country` = ?,`countryCode` = ?,`esr` = ?,`title_search` = ?,`is_meta` = ?,`hide_for_suggests` = ?,`platforms_and_tracks` = ?,`title_genitive` = ?,`station_type_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Station value) {
        __bindStation(stmt, value);
        stmt.bindString(21, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE station SET title = ?, title_search = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * No converter classes are declared for this DAO, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds NULL for null strings, since bindString takes only non-null values.
   */
  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Positions 1 to 20 follow the column order of both the INSERT and UPDATE queries. Booleans go
   * in as 1 or 0, the platform list as JSON from Converters, and a null station type id as NULL.
   */
  private static void __bindStation(SupportSQLiteStatement stmt, Station value) {
    __bindString(stmt, 1, value.getId());
    __bindString(stmt, 2, value.getDirection());
    __bindString(stmt, 3, value.getCity());
    __bindString(stmt, 4, value.getTitle());
    stmt.bindLong(5, value.getImportance());
    __bindString(stmt, 6, value.getRegion());
    stmt.bindLong(7, value.isNeedDirections() ? 1 : 0);
    stmt.bindDouble(8, value.getLatitude());
    stmt.bindDouble(9, value.getLongitude());
    __bindString(stmt, 10, value.getTitleShort());
    stmt.bindLong(11, value.getRaspCode());
    __bindString(stmt, 12, value.getCountry());
    __bindString(stmt, 13, value.getCountryCode());
    __bindString(stmt, 14, value.getEsr());
    __bindString(stmt, 15, value.getTitleSearch());
    stmt.bindLong(16, value.isMeta() ? 1 : 0);
    stmt.bindLong(17, value.isHiddenForSuggests() ? 1 : 0);
    __bindString(stmt, 18, Converters.platformsToJson(value.getPlatformsAndTracks()));
    __bindString(stmt, 19, value.getTitleGenitive());
    if (value.getStationTypeId() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindLong(20, value.getStationTypeId());
    }
  }

  /**
   * A column index of -1, which getColumnIndex returns for a column not in the result, gives null,
   * and so does a NULL value.
   */
  private static String __getString(Cursor cursor, int index) {
    return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * Looks up each column by name on every call, so the mapping does not depend on column order;
   * __queryStations calls it once per row.
   */
  private Station __entityCursorConverter_ruYandexRaspDataModelStation(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfDirection = cursor.getColumnIndex("direction");
    final int _cursorIndexOfCity = cursor.getColumnIndex("city");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfImportance = cursor.getColumnIndex("importance");
    final int _cursorIndexOfRegion = cursor.getColumnIndex("region");
    final int _cursorIndexOfIsNeedDirections = cursor.getColumnIndex("need_directions");
    final int _cursorIndexOfLatitude = cursor.getColumnIndex("latitude");
    final int _cursorIndexOfLongitude = cursor.getColumnIndex("longitude");
    final int _cursorIndexOfTitleShort = cursor.getColumnIndex("titleShort");
    final int _cursorIndexOfRaspCode = cursor.getColumnIndex("raspCode");
    final int _cursorIndexOfCountry = cursor.getColumnIndex("country");
    final int _cursorIndexOfCountryCode = cursor.getColumnIndex("countryCode");
    final int _cursorIndexOfEsr = cursor.getColumnIndex("esr");
    final int _cursorIndexOfTitleSearch = cursor.getColumnIndex("title_search");
    final int _cursorIndexOfIsMeta = cursor.getColumnIndex("is_meta");
    final int _cursorIndexOfIsHiddenForSuggests = cursor.getColumnIndex("hide_for_suggests");
    final int _cursorIndexOfPlatformsAndTracks = cursor.getColumnIndex("platforms_and_tracks");
    final int _cursorIndexOfTitleGenitive = cursor.getColumnIndex("title_genitive");
    final int _cursorIndexOfStationTypeId = cursor.getColumnIndex("station_type_id");
    final String _tmpPlatforms = __getString(cursor, _cursorIndexOfPlatformsAndTracks);
    // A NULL platforms column stays null instead of being parsed.
    final List<Platform> _tmpPlatformsAndTracks = _tmpPlatforms == null ? null : Converters.platformsFromJson(_tmpPlatforms);
    // station_type_id is nullable and read as a Long so that NULL survives; the other numeric
    // columns are read as primitives.
    final Long _tmpStationTypeId = cursor.isNull(_cursorIndexOfStationTypeId) ? null : cursor.getLong(_cursorIndexOfStationTypeId);
    return new Station(
        __getString(cursor, _cursorIndexOfId),
        __getString(cursor, _cursorIndexOfDirection),
        __getString(cursor, _cursorIndexOfCity),
        __getString(cursor, _cursorIndexOfTitle),
        cursor.getInt(_cursorIndexOfImportance),
        __getString(cursor, _cursorIndexOfRegion),
        cursor.getInt(_cursorIndexOfIsNeedDirections) != 0,
        cursor.getDouble(_cursorIndexOfLatitude),
        cursor.getDouble(_cursorIndexOfLongitude),
        __getString(cursor, _cursorIndexOfTitleShort),
        cursor.getLong(_cursorIndexOfRaspCode),
        __getString(cursor, _cursorIndexOfCountry),
        __getString(cursor, _cursorIndexOfCountryCode),
        __getString(cursor, _cursorIndexOfEsr),
        __getString(cursor, _cursorIndexOfTitleSearch),
        cursor.getInt(_cursorIndexOfIsMeta) != 0,
        cursor.getInt(_cursorIndexOfIsHiddenForSuggests) != 0,
        _tmpPlatformsAndTracks,
        __getString(cursor, _cursorIndexOfTitleGenitive),
        _tmpStationTypeId);
  }

  /**
   * The cursor is always closed. release is false only when the caller reuses the statement across
   * runs, as observeStationsByIds does, so the statement is not returned to the pool while still
   * in use.
   */
  private List<Station> __queryStations(final RoomSQLiteQuery _statement, final boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Station> _result = new ArrayList<Station>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruYandexRaspDataModelStation(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  /**
   * Runs two queries: the stations, then their types in a single batch. A station with no type id,
   * or whose type row is absent, is paired with a null type.
   */
  private List<StationWithStationTypeData> __queryStationsWithTypes(final RoomSQLiteQuery _statement, final boolean release) {
    final List<Station> _stations = __queryStations(_statement, release);
    final Map<Long, StationType> _types = __fetchRelationshipstationTypesAsruYandexRaspDataModelStationType(_stations);
    final List<StationWithStationTypeData> _result = new ArrayList<StationWithStationTypeData>(_stations.size());
    for (Station _station : _stations) {
      final StationType _type = _station.getStationTypeId() == null ? null : _types.get(_station.getStationTypeId());
      _result.add(new StationWithStationTypeData(_station, _type));
    }
    return _result;
  }

  /**
   * Collects distinct non-null type ids: for example, 3, 7, 3, null becomes [3, 7], and the query
   * ends IN (?,?). With no ids it returns an empty map without querying.
   */
  private Map<Long, StationType> __fetchRelationshipstationTypesAsruYandexRaspDataModelStationType(final List<Station> stations) {
    final List<Long> _ids = new ArrayList<Long>();
    for (Station _station : stations) {
      if (_station.getStationTypeId() != null && !_ids.contains(_station.getStationTypeId())) {
        _ids.add(_station.getStationTypeId());
      }
    }
    final Map<Long, StationType> _result = new HashMap<Long, StationType>();
    if (_ids.isEmpty()) {
      return _result;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`name_gen`,`name_acc`,`name_dat` FROM `station_types` WHERE `id` IN (");
    StringUtil.appendPlaceholders(_stringBuilder, _ids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _ids.size());
    int _argIndex = 1;
    for (Long _item : _ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      while (_cursor.moveToNext()) {
        // Columns are read by position, matching the SELECT list order id, name, name_gen,
        // name_acc, name_dat; the map key is the id column read as a long.
        final StationType _item = new StationType(_cursor.getInt(0), _cursor.getString(1),
            __getString(_cursor, 2), __getString(_cursor, 3), __getString(_cursor, 4));
        _result.put(_cursor.getLong(0), _item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the prefix, one ? per value, then the suffix, and binds in iteration order: Long values
   * as integers, nulls as NULL, and everything else through toString. For ids s1 and s2 with the
   * prefix ending id IN ( the SQL ends id IN (?,?).
   */
  private static RoomSQLiteQuery __acquireIn(final String prefix, final Collection<?> values, final String suffix) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    StringUtil.appendPlaceholders(_stringBuilder, values.size());
    _stringBuilder.append(suffix);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), values.size());
    int _argIndex = 1;
    for (Object _item : values) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else if (_item instanceof Long) {
        _statement.bindLong(_argIndex, (Long) _item);
      } else {
        _statement.bindString(_argIndex, _item.toString());
      }
      _argIndex++;
    }
    return _statement;
  }

  /**
   * Argument layout: the zone at 1, then the two patterns at 2 and 3 when nameQuery is non-null,
   * and the limit last. So matching gives 4 arguments with the limit at 4; otherwise there are 2,
   * with the limit at 2. The SQL must contain MATCHING exactly when nameQuery is non-null, or the
   * placeholders and bound arguments fall out of step.
   */
  private static RoomSQLiteQuery __acquireSearch(final String sql, final String nameQuery,
      final String allWordsQuery, final long zone, final int limit) {
    final boolean _matching = nameQuery != null;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, _matching ? 4 : 2);
    _statement.bindLong(1, zone);
    if (_matching) {
      _statement.bindString(2, nameQuery);
      _statement.bindString(3, allWordsQuery);
    }
    _statement.bindLong(_matching ? 4 : 2, limit);
    return _statement;
  }

  /**
   * Runs the adapter over every station in one transaction, so a failure part way rolls back the
   * whole batch.
   */
  private void __write(final EntityDeletionOrUpdateAdapter<Station> adapter, final List<Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.handleMultiple(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStations(final List<Station> stations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE for each station, all committed together.
      __insertionAdapterOfStation.insert(stations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStations(final List<Station> stations) {
    __write(__updateAdapterOfStation, stations);
  }

  @Override
  public void updateStation(final Station station) {
    // Reuses the batch path with a one-element list.
    __write(__updateAdapterOfStation, Collections.singletonList(station));
  }

  @Override
  public void deleteStations(final List<Station> stations) {
    __write(__deletionAdapterOfStation, stations);
  }

  @Override
  public Single<Station> getStationByIdAsync(final String stationId) {
    // The lookup runs on subscription; since a Single cannot emit null, an unknown id ends in an
    // error rather than a value.
    return RxRoom.createSingle(new Callable<Station>() {
      @Override
      public Station call() throws Exception {
        return findStationById(stationId);
      }
    });
  }

  @Override
  public Station findStationById(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM station WHERE id = ?", 1);
    // A null id is bound as NULL, and id = NULL matches no row, so the result is null.
    __bindStringArg(_statement, 1, id);
    __db.assertNotSuspendingTransaction();
    final List<Station> _result = __queryStations(_statement, true);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Single<Station> getStationByCodeAsync(final String code) {
    // Looks the code up in the id column, exactly like getStationByIdAsync.
    return getStationByIdAsync(code);
  }

  @Override
  public Single<List<StationWithStationTypeData>> getZoneStationsAsync(final long id) {
    return RxRoom.createSingle(new Callable<List<StationWithStationTypeData>>() {
      @Override
      public List<StationWithStationTypeData> call() throws Exception {
        // Unlike ZONE_STATIONS, this keeps stations hidden from suggestions and has no limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT station.* FROM station INNER JOIN zones_stations ON station.id = zones_stations.station_id WHERE zones_stations.zone_id = ?", 1);
        _statement.bindLong(1, id);
        return __queryStationsWithTypes(_statement, true);
      }
    });
  }

  @Override
  public StationWithStationTypeData getStationWithType(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM station WHERE id = ?", 1);
    __bindStringArg(_statement, 1, id);
    __db.assertNotSuspendingTransaction();
    final List<StationWithStationTypeData> _result = __queryStationsWithTypes(_statement, true);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Station> getStationsByNames(final Set<String> names) {
    __db.assertNotSuspendingTransaction();
    // Matches the given names against the id column; an empty set yields IN (), which SQLite
    // accepts and which matches no rows.
    return __queryStations(__acquireIn("SELECT * FROM station WHERE id IN (", names, ")"), true);
  }

  @Override
  public Cursor queryCursorByIds(final Set<String> ids) {
    // Returns the raw cursor, which the caller must close.
    return __db.query(__acquireIn("SELECT * FROM station WHERE id IN (", ids, ")"));
  }

  @Override
  public Cursor queryCursorByCodes(final Set<String> names) {
    // Matches against the esr column, not id.
    return __db.query(__acquireIn("SELECT * FROM station WHERE esr IN (", names, ")"));
  }

  @Override
  Single<List<StationWithStationTypeData>> findInBounds(final double minLat, final double maxLat,
      final double minLon, final double maxLon) {
    return RxRoom.createSingle(new Callable<List<StationWithStationTypeData>>() {
      @Override
      public List<StationWithStationTypeData> call() throws Exception {
        // BETWEEN is inclusive on both ends and needs min ≤ max: for example, latitude 55.0 to
        // 56.0 keeps 55.0 and 56.0 themselves. Meta stations are left out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM station WHERE latitude BETWEEN ? AND ? AND longitude BETWEEN ? AND ? AND is_meta = 0", 4);
        _statement.bindDouble(1, minLat);
        _statement.bindDouble(2, maxLat);
        _statement.bindDouble(3, minLon);
        _statement.bindDouble(4, maxLon);
        return __queryStationsWithTypes(_statement, true);
      }
    });
  }

  @Override
  Single<List<StationWithStationTypeData>> loadAllStationsWithTypes() {
    return RxRoom.createSingle(new Callable<List<StationWithStationTypeData>>() {
      @Override
      public List<StationWithStationTypeData> call() throws Exception {
        return __queryStationsWithTypes(RoomSQLiteQuery.acquire("SELECT * FROM station", 0), true);
      }
    });
  }

  @Override
  Single<List<Station>> loadAllStations() {
    return RxRoom.createSingle(new Callable<List<Station>>() {
      @Override
      public List<Station> call() throws Exception {
        return __queryStations(RoomSQLiteQuery.acquire("SELECT * FROM station", 0), true);
      }
    });
  }

  @Override
  public LiveData<Map<Long, StationWithStationTypeData>> observeStationsByIds(final List<Long> ids) {
    // Built once when the LiveData is created, so the ids are fixed for its lifetime and the same
    // statement is rerun on each change.
    final RoomSQLiteQuery _statement = __acquireIn("SELECT * FROM station WHERE raspCode IN (", ids, ")");
    // Recomputes whenever station or station_types is invalidated; false means the callable runs
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"station", "station_types"}, false, new Callable<Map<Long, StationWithStationTypeData>>() {
      @Override
      public Map<Long, StationWithStationTypeData> call() throws Exception {
        // LinkedHashMap keeps the query's row order, keyed by raspCode; if two rows share a
        // raspCode, the later row replaces the earlier one.
        final Map<Long, StationWithStationTypeData> _result = new LinkedHashMap<Long, StationWithStationTypeData>();
        for (StationWithStationTypeData _item : __queryStationsWithTypes(_statement, false)) {
          _result.put(_item.getStation().getRaspCode(), _item);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // The shared statement is only returned to the pool when the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<Station> getStationsByIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    return __queryStations(__acquireIn("SELECT * FROM station WHERE id IN (", ids, ")"), true);
  }

  @Override
  public Single<List<StationWithStationTypeData>> findStationsByCodes(final List<Long> codes) {
    return RxRoom.createSingle(new Callable<List<StationWithStationTypeData>>() {
      @Override
      public List<StationWithStationTypeData> call() throws Exception {
        // Matches codes against the raspCode column.
        return __queryStationsWithTypes(__acquireIn("SELECT * FROM station WHERE raspCode IN (", codes, ")"), true);
      }
    });
  }

  @Override
  List<StationWithStationTypeData> findAllInZoneWithTypes(final long zone, final int type) {
    // Null patterns mean no MATCHING fragment and no bound patterns, which keeps the SQL and
    // arguments aligned.
    return __queryStationsWithTypes(__acquireSearch(OUTSIDE_ZONE_STATIONS + BY_IMPORTANCE, null, null, zone, type), true);
  }

  @Override
  List<StationWithStationTypeData> findMatchingInZoneWithTypes(final String nameQuery,
      final String allWordsQuery, final long zone, final int type) {
    return __queryStationsWithTypes(__acquireSearch(OUTSIDE_ZONE_STATIONS + MATCHING + BY_IMPORTANCE, nameQuery, allWordsQuery, zone, type), true);
  }

  @Override
  List<StationWithStationTypeData> findAllInZoneWithTypesNoPrefix(final long zone, final int type) {
    // Plain title order, with the same arguments as findAllInZoneWithTypes.
    return __queryStationsWithTypes(__acquireSearch(OUTSIDE_ZONE_STATIONS + BY_TITLE, null, null, zone, type), true);
  }

  @Override
  List<StationWithStationTypeData> findMatchingInZoneWithTypesNoPrefix(final String nameQuery,
      final String allWordsQuery, final long zone, final int type) {
    return __queryStationsWithTypes(__acquireSearch(OUTSIDE_ZONE_STATIONS + MATCHING + BY_TITLE, nameQuery, allWordsQuery, zone, type), true);
  }

  @Override
  List<Station> findAllInZone(final long zone, final int type) {
    // The in-zone queries return plain stations without a type lookup.
    return __queryStations(__acquireSearch(ZONE_STATIONS + BY_TITLE, null, null, zone, type), true);
  }

  @Override
  List<Station> findAllInZoneOrdered(final long zone, final int type) {
    return __queryStations(__acquireSearch(ZONE_STATIONS + BY_IMPORTANCE, null, null, zone, type), true);
  }

  @Override
  List<Station> findMatchingInZone(final String nameQuery, final String allWordsQuery,
      final long zone, final int type) {
    return __queryStations(__acquireSearch(ZONE_STATIONS + MATCHING + BY_TITLE, nameQuery, allWordsQuery, zone, type), true);
  }

  @Override
  List<Station> findMatchingInZoneOrdered(final String nameQuery, final String allWordsQuery,
      final long zone, final int type) {
    return __queryStations(__acquireSearch(ZONE_STATIONS + MATCHING + BY_IMPORTANCE, nameQuery, allWordsQuery, zone, type), true);
  }

  @Override
  public void updateTitle(final String stationId, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    __bindString(_stmt, 1, title);
    // title_search is derived from the title with Station.getSearchableTitle; a null title sets
    // both columns to NULL.
    __bindString(_stmt, 2, title == null ? null : Station.getSearchableTitle(title));
    __bindString(_stmt, 3, stationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released after the transaction ends, whether or not the update
      // succeeded.
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  /**
   * Same null handling as __bindString, but for a pooled read query.
   */
  private static void __bindStringArg(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }
}
