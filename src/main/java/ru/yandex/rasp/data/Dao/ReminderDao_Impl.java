/*
 * Implements the reminder queries and writes with Room, turning cursor rows into Reminder objects
 * and, for several queries, attaching arrival and departure stations together with their station
 * types. Relation queries run in two passes. The first pass over the reminder cursor gathers
 * arrival_id and departure_id keys into maps. fillStations then loads the matching station rows
 * with one IN query per map, split into chunks past 999 keys, and calls fillStationTypes for the
 * type ids those stations carry; a second pass pairs each reminder row with the loaded values.
 * Observing methods return LiveData that re-runs its query when a listed table changes, the other
 * reads run once and release their statement, and writes commit or roll back inside a transaction.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.ReminderTypeConverter;
import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.ReminderWithStation;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationType;
import ru.yandex.rasp.data.model.StationWithStationTypeData;

/**
 * All work goes through the single RoomDatabase in __db. Each method resolves column positions
 * once per cursor and then reads row by row, checking for NULL before every nullable text or boxed
 * value.
 */
public final class ReminderDao_Impl extends ReminderDao {
  /**
   * Shared database handle: it supplies transactions, the invalidation tracker behind the LiveData
   * methods, and the compiled statement used by the delete.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert. It owns the INSERT OR REPLACE text and the
   * order in which Reminder fields are bound.
   */
  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  /**
   * Maps Reminder.ReminderType to and from the text in the reminderType column. The same instance
   * serves insert binding and every read path that builds a Reminder.
   */
  private final ReminderTypeConverter __reminderTypeConverter = new ReminderTypeConverter();

  /**
   * Only wires the insertion adapter to the given database; no query runs here.
   */
  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL, and bind fills its twelve placeholders from
    // a Reminder each time insertAndReturnId runs.
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, leaving the key to SQLite for unsaved
        // reminders, while any other id is written as given. OR REPLACE makes a row that clashes
        // on a unique constraint get replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `reminder` (`id`,`uid`,`trainNumber`,`trainName`,`departureTime`,`action`,`arrivalName`,`reminderType`,`arrival_id`,`departure_id`,`trip_start_time`,`alarm_start_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // Indexes 1 to 12 follow the column list in createQuery, so adding or reordering a column
        // means shifting every index below. The id is bound with no NULL check, so an id of 0
        // reaches the nullif above.
        stmt.bindLong(1, value.getId());
        // Each nullable text field binds SQL NULL rather than passing null to bindString.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getTrainNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrainNumber());
        }
        if (value.getTrainName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrainName());
        }
        if (value.getDepartureTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartureTime());
        }
        if (value.getAction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAction());
        }
        if (value.getArrivalName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArrivalName());
        }
        final String _tmp;
        // The enum is stored as whatever text the converter returns; a null result is written as
        // NULL in column 8.
        _tmp = __reminderTypeConverter.toDatabaseValue(value.getReminderType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getArrivalId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getArrivalId());
        }
        if (value.getDepartureId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepartureId());
        }
        if (value.getTripStartTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTripStartTime());
        }
        // alarmStartTime is a reference value checked for null first, so unboxing it for bindLong
        // cannot throw.
        if (value.getAlarmStartTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAlarmStartTime());
        }
      }
    };
  }

  /**
   * Fills the values of _map in place. Each key is a station id that callers seed with null;
   * afterwards it maps to a StationWithStationTypeData built from the matching station row, or
   * stays null when no row has that id. Keys are only read and their values replaced, so the key
   * set never grows.
   */
  private void fillStations(HashMap<String, StationWithStationTypeData> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up; returning here also avoids building an IN () with
    // no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound variables, so large key sets are loaded in chunks
    if (_map.size() > 999) {
      // Chunking path: keys are copied into inner maps of at most 999, each filled by a recursive
      // call that takes the single-query path, then merged back. Example: 2500 keys run three
      // queries of 999, 999 and 502 keys.
      HashMap<String, StationWithStationTypeData> _tmpInnerMap = new HashMap<>(999);
      int _tmpIndex = 0;

      // Walks _map's own key set, copying each key into the current chunk with a null value so the
      // recursive call starts from the same seeded state.
      for (String _key : __mapKeySet) {
        _tmpInnerMap.put(_key, null);
        _tmpIndex++;
        // A full chunk of 999 is loaded and merged at once, then the counter resets for the next
        // one.
        if (_tmpIndex == 999) {
          fillStations(_tmpInnerMap);
          // Merging only writes values for keys _map already holds, which is not a structural
          // change to a HashMap, so the enclosing iteration over its key set goes on without a
          // ConcurrentModificationException.
          _map.putAll(_tmpInnerMap);
          // The next chunk starts empty; reusing the filled map would send its keys again.
          _tmpInnerMap = new HashMap<>(999);
          _tmpIndex = 0;
        }
      }

      // Flushes the last partial chunk. When the key count is an exact multiple of 999 the counter
      // is back at 0 and nothing more runs.
      if(_tmpIndex > 0) {
        fillStations(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes column positions 0 to 19, and the index constants below rely on those
    // positions instead of looking each column up by name.
    _stringBuilder.append("SELECT `id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id` FROM `station` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key, so the argument count matches the key set size
    // exactly.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // _argCount equals the number of ? marks appended above, and acquire sizes the statement for
    // exactly that many arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Iterates the same key set that set the placeholder count, so argument n is the n-th key. A
    // null key binds NULL, which an IN comparison never matches, so that key's value stays null.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The cursor is closed in the finally block below whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column the rows cannot be matched back to keys, so the method returns and
      // every value stays null.
      if (_cursorIndexOfId == -1) {
        return;
      }
      // Fixed positions mirror the select list. _cursorIndexOfId and _cursorIndexOfId_1 both name
      // the id column, one for matching keys and one for building the Station.
      final int _cursorIndexOfId_1 = 0;
      final int _cursorIndexOfDirection = 1;
      final int _cursorIndexOfCity = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfImportance = 4;
      final int _cursorIndexOfRegion = 5;
      final int _cursorIndexOfNeedDirections = 6;
      final int _cursorIndexOfLatitude = 7;
      final int _cursorIndexOfLongitude = 8;
      final int _cursorIndexOfTitleShort = 9;
      final int _cursorIndexOfRaspCode = 10;
      final int _cursorIndexOfCountry = 11;
      final int _cursorIndexOfCountryCode = 12;
      final int _cursorIndexOfEsr = 13;
      final int _cursorIndexOfSearch = 14;
      final int _cursorIndexOfMeta = 15;
      final int _cursorIndexOfHideForSuggest = 16;
      final int _cursorIndexOfPlatforms = 17;
      final int _cursorIndexOfTitleGenitive = 18;
      final int _cursorIndexOfStationTypeId = 19;
      // Station type ids seen in this result, seeded with null and filled in one batch before any
      // Station is built.
      final HashMap<Long, StationType> _collectionStationType = new HashMap<Long, StationType>();
      // The first pass only collects type ids; rows with a NULL station_type_id add no key.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfStationTypeId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfStationTypeId);
          _collectionStationType.put(_tmpKey, null);
        }
      }
      // Rewinds to before the first row so the second loop starts at row 0 again; without it that
      // loop would see no rows.
      _cursor.moveToPosition(-1);
      // Loads every needed StationType at once (in chunks of 999 past that size), so stations do
      // not each cost a query.
      fillStationTypes(_collectionStationType);
      // Second pass builds the entries now that every station type they need is in
      // _collectionStationType.
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
        // Only ids present as keys are written, which keeps the key set unchanged.
        if (_map.containsKey(_tmpKey_1)) {
          final Station _tmpStation;
          // A Station counts as absent only when all twenty columns are NULL. A row with any
          // value, even just a title, is built with nulls in the text fields it lacks.
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImportance) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfNeedDirections) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfTitleShort) && _cursor.isNull(_cursorIndexOfRaspCode) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfEsr) && _cursor.isNull(_cursorIndexOfSearch) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfHideForSuggest) && _cursor.isNull(_cursorIndexOfPlatforms) && _cursor.isNull(_cursorIndexOfTitleGenitive) && _cursor.isNull(_cursorIndexOfStationTypeId)) {
            _tmpStation = null;
          } else {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId_1);
            }
            final String _tmpDirection;
            if (_cursor.isNull(_cursorIndexOfDirection)) {
              _tmpDirection = null;
            } else {
              _tmpDirection = _cursor.getString(_cursorIndexOfDirection);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpImportance;
            // Numeric and flag columns are read without NULL checks into primitive locals.
            _tmpImportance = _cursor.getInt(_cursorIndexOfImportance);
            final String _tmpRegion;
            if (_cursor.isNull(_cursorIndexOfRegion)) {
              _tmpRegion = null;
            } else {
              _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            }
            final boolean _tmpNeedDirections;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedDirections);
            // Stored as an integer flag: 0 reads as false, any other value, such as 1 or 2, as
            // true.
            _tmpNeedDirections = _tmp != 0;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpTitleShort;
            if (_cursor.isNull(_cursorIndexOfTitleShort)) {
              _tmpTitleShort = null;
            } else {
              _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
            }
            final long _tmpRaspCode;
            // raspCode is read as a long with no NULL check, like importance and the coordinates.
            _tmpRaspCode = _cursor.getLong(_cursorIndexOfRaspCode);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpEsr;
            if (_cursor.isNull(_cursorIndexOfEsr)) {
              _tmpEsr = null;
            } else {
              _tmpEsr = _cursor.getString(_cursorIndexOfEsr);
            }
            final String _tmpTitleSearch;
            if (_cursor.isNull(_cursorIndexOfSearch)) {
              _tmpTitleSearch = null;
            } else {
              _tmpTitleSearch = _cursor.getString(_cursorIndexOfSearch);
            }
            final boolean _tmpMeta;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMeta);
            _tmpMeta = _tmp_1 != 0;
            final boolean _tmpHideForSuggests;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHideForSuggest);
            _tmpHideForSuggests = _tmp_2 != 0;
            final List _tmpPlatformsAndTracks;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPlatforms)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPlatforms);
            }
            // The platforms column is read as text, null included, and passed to
            // Converters.platformsFromJson, whose result becomes the Station's platforms list.
            _tmpPlatformsAndTracks = Converters.platformsFromJson(_tmp_3);
            final String _tmpTitleGenitive;
            if (_cursor.isNull(_cursorIndexOfTitleGenitive)) {
              _tmpTitleGenitive = null;
            } else {
              _tmpTitleGenitive = _cursor.getString(_cursorIndexOfTitleGenitive);
            }
            // Kept boxed so a NULL station_type_id stays null on the Station instead of becoming a
            // number.
            final Long _tmpStationTypeId;
            if (_cursor.isNull(_cursorIndexOfStationTypeId)) {
              _tmpStationTypeId = null;
            } else {
              _tmpStationTypeId = _cursor.getLong(_cursorIndexOfStationTypeId);
            }
            // Arguments are positional and must follow the Station constructor's order; all twenty
            // values are passed, nullable or not.
            _tmpStation = new Station(_tmpId,_tmpDirection,_tmpCity,_tmpTitle,_tmpImportance,_tmpRegion,_tmpNeedDirections,_tmpLatitude,_tmpLongitude,_tmpTitleShort,_tmpRaspCode,_tmpCountry,_tmpCountryCode,_tmpEsr,_tmpTitleSearch,_tmpMeta,_tmpHideForSuggests,_tmpPlatformsAndTracks,_tmpTitleGenitive,_tmpStationTypeId);
          }
          final StationType _tmpStationTypeRel;
          // The type comes from the batch loaded above; it is null when the station has no type id
          // or station_types has no row for it.
          if (!_cursor.isNull(_cursorIndexOfStationTypeId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfStationTypeId);
            _tmpStationTypeRel = _collectionStationType.get(_tmpKey_2);
          } else {
            _tmpStationTypeRel = null;
          }
          // Replaces the null seed for this key. If two rows shared an id, the later row's data
          // would be the one kept.
          _map.put(_tmpKey_1, new StationWithStationTypeData(_tmpStation,_tmpStationTypeRel));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same contract as fillStations, for station types: keys are station_types ids seeded with null,
   * values are replaced in place with StationType objects for matching rows, and keys with no row
   * stay null.
   */
  private void fillStationTypes(HashMap<Long, StationType> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound variables, so large key sets are loaded in chunks
    if (_map.size() > 999) {
      // Chunking follows the fillStations pattern: at most 999 ids per recursive call, merged back
      // with putAll, with the remainder flushed after the loop. Example: 1000 ids run as one query
      // of 999 and one of 1.
      HashMap<Long, StationType> _tmpInnerMap = new HashMap<>(999);
      int _tmpIndex = 0;

      for (Long _key : __mapKeySet) {
        // Each chunk key starts with a null value, matching the seeded state the single-query path
        // expects.
        _tmpInnerMap.put(_key, null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillStationTypes(_tmpInnerMap);
          // Merging only replaces values for keys _map already has, so the iteration over its key
          // set continues without a ConcurrentModificationException.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<>(999);
          _tmpIndex = 0;
        }
      }

      if(_tmpIndex > 0) {
        fillStationTypes(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select order puts id at position 0 and the four name columns at positions 1 to 4,
    // matching the constants below.
    _stringBuilder.append("SELECT `id`,`name`,`name_gen`,`name_acc`,`name_dat` FROM `station_types` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are Long and bound with bindLong in key set order, matching the placeholder count.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The cursor is closed in finally; an exception while mapping leaves _map partly filled with
    // the rows read so far.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so every value stays null.
      if (_cursorIndexOfId == -1) {
        return;
      }
      final int _cursorIndexOfId_1 = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfNameGen = 2;
      final int _cursorIndexOfNameAcc = 3;
      final int _cursorIndexOfNameDat = 4;
      while (_cursor.moveToNext()) {
        // A NULL id cannot match any Long key, so such rows are skipped.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          // Boxed to Long so the HashMap lookup uses the key type the caller seeded.
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_map.containsKey(_tmpKey)) {
            final StationType _item_1;
            final int _tmpId;
            // StationType takes its id as an int, read separately from the long used for matching.
            _tmpId = _cursor.getInt(_cursorIndexOfId_1);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNameGen;
            if (_cursor.isNull(_cursorIndexOfNameGen)) {
              _tmpNameGen = null;
            } else {
              _tmpNameGen = _cursor.getString(_cursorIndexOfNameGen);
            }
            final String _tmpNameAcc;
            if (_cursor.isNull(_cursorIndexOfNameAcc)) {
              _tmpNameAcc = null;
            } else {
              _tmpNameAcc = _cursor.getString(_cursorIndexOfNameAcc);
            }
            final String _tmpNameDat;
            if (_cursor.isNull(_cursorIndexOfNameDat)) {
              _tmpNameDat = null;
            } else {
              _tmpNameDat = _cursor.getString(_cursorIndexOfNameDat);
            }
            _item_1 = new StationType(_tmpId,_tmpName,_tmpNameGen,_tmpNameAcc,_tmpNameDat);
            // Replaces only an existing key's value, so the map's key set is unchanged.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Empty because this DAO creates its own ReminderTypeConverter and calls Converters statically,
   * so no converter instance has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one reminder inside its own transaction and returns the row id that insertAndReturnId
   * reports for it.
   */
  @Override
  public long insert(final Reminder reminder) {
    // Checked before any work starts, so this blocking call fails fast if made from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReminder.insertAndReturnId(reminder);
      // Success is marked only after the insert returned; if it threw, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing when marked successful and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * LiveData of every reminder with its arrival and departure stations; each invalidation re-runs
   * call() against the current data.
   */
  @Override
  public LiveData<List<ReminderWithStation>> observeAll() {
    // SELECT * leaves column positions to the table layout, so the code below looks each one up by
    // name.
    final String _sql = "SELECT * FROM reminder";
    // Acquired once and shared by every re-run of call(); it is released only in finalize below,
    // not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing station_types and station as well as reminder makes a change to any of them refresh
    // observers, because the result carries data from all three tables. The false flag means
    // call() runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_types","station","reminder"}, false, new Callable<List<ReminderWithStation>>() {
      @Override
      public List<ReminderWithStation> call() throws Exception {
        // Each run opens a new cursor over the shared statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // The OrThrow lookup makes a missing column fail the whole load with an exception
          // instead of reading index -1.
          final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
          final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
          final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
          final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
          final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
          final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
          // Keyed by arrival_id and departure_id. Repeated ids collapse into one key, so each
          // distinct station is fetched once per load.
          final HashMap<String, StationWithStationTypeData> _collectionStationArrival = new HashMap<String, StationWithStationTypeData>();
          final HashMap<String, StationWithStationTypeData> _collectionStationDeparture = new HashMap<String, StationWithStationTypeData>();
          // The first pass only gathers keys, reading each id column straight from getString.
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfarrivalId);
            _collectionStationArrival.put(_tmpKey, null);
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfdepartureId);
            _collectionStationDeparture.put(_tmpKey_1, null);
          }
          // Rewinds so the second pass starts from the first row again.
          _cursor.moveToPosition(-1);
          // Both maps are filled before any ReminderWithStation is built; each call may run its
          // own station and station type queries.
          fillStations(_collectionStationArrival);
          fillStations(_collectionStationDeparture);
          // Capacity is set to the row count, since the list gets one entry per reminder row.
          final List<ReminderWithStation> _result = new ArrayList<ReminderWithStation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Reminder _tmpReminder;
            // A null Reminder results only when all twelve columns are NULL; otherwise the
            // reminder is built, with NULL columns becoming null fields.
            if (_cursor.isNull(_cursorIndexOfid) && _cursor.isNull(_cursorIndexOfuid) && _cursor.isNull(_cursorIndexOftrainNumber) && _cursor.isNull(_cursorIndexOftrainName) && _cursor.isNull(_cursorIndexOfdepartureTime) && _cursor.isNull(_cursorIndexOfaction) && _cursor.isNull(_cursorIndexOfarrivalName) && _cursor.isNull(_cursorIndexOfreminderType) && _cursor.isNull(_cursorIndexOfarrivalId) && _cursor.isNull(_cursorIndexOfdepartureId) && _cursor.isNull(_cursorIndexOftripStartTime) && _cursor.isNull(_cursorIndexOfalarmStartTime)) {
              _tmpReminder = null;
            } else {
              final long _tmpId;
              // The id is read as a long with no NULL check.
              _tmpId = _cursor.getLong(_cursorIndexOfid);
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfuid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfuid);
              }
              final String _tmpTrainNumber;
              if (_cursor.isNull(_cursorIndexOftrainNumber)) {
                _tmpTrainNumber = null;
              } else {
                _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
              }
              final String _tmpTrainName;
              if (_cursor.isNull(_cursorIndexOftrainName)) {
                _tmpTrainName = null;
              } else {
                _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
              }
              final String _tmpDepartureTime;
              if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
                _tmpDepartureTime = null;
              } else {
                _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
              }
              final String _tmpAction;
              if (_cursor.isNull(_cursorIndexOfaction)) {
                _tmpAction = null;
              } else {
                _tmpAction = _cursor.getString(_cursorIndexOfaction);
              }
              final String _tmpArrivalName;
              if (_cursor.isNull(_cursorIndexOfarrivalName)) {
                _tmpArrivalName = null;
              } else {
                _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
              }
              final Reminder.ReminderType _tmpReminderType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfreminderType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfreminderType);
              }
              // NULL text is passed to the converter as well; ReminderTypeConverter decides which
              // type, if any, that yields.
              _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
              final String _tmpArrivalId;
              if (_cursor.isNull(_cursorIndexOfarrivalId)) {
                _tmpArrivalId = null;
              } else {
                _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
              }
              final String _tmpDepartureId;
              if (_cursor.isNull(_cursorIndexOfdepartureId)) {
                _tmpDepartureId = null;
              } else {
                _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
              }
              final String _tmpTripStartTime;
              if (_cursor.isNull(_cursorIndexOftripStartTime)) {
                _tmpTripStartTime = null;
              } else {
                _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
              }
              final Long _tmpAlarmStartTime;
              if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
                _tmpAlarmStartTime = null;
              } else {
                _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
              }
              _tmpReminder = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
            }
            final StationWithStationTypeData _tmpStationRelArrival;
            final String _tmpKey_2;
            // The same ids used as keys in the first pass are read again to fetch this row's
            // stations; a key with no station row yields null.
            _tmpKey_2 = _cursor.getString(_cursorIndexOfarrivalId);
            _tmpStationRelArrival = _collectionStationArrival.get(_tmpKey_2);
            final StationWithStationTypeData _tmpStationRelDeparture;
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfdepartureId);
            _tmpStationRelDeparture = _collectionStationDeparture.get(_tmpKey_3);
            // Each row adds exactly one entry, even when its reminder or stations are null.
            _result.add(new ReminderWithStation(_tmpReminder,_tmpStationRelArrival,_tmpStationRelDeparture));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to Room's pool only when this callable is collected,
        // since every refresh executes it again.
        _statement.release();
      }
    });
  }

  /**
   * LiveData of reminders whose action column equals the given text. It refreshes only on reminder
   * changes, as no station data is attached.
   */
  @Override
  public LiveData<List<Reminder>> observeByAction(final String action) {
    final String _sql = "SELECT * FROM reminder WHERE `action` = ?";
    // The argument is bound once here, outside call(), so every re-run uses the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null action binds NULL, and action = NULL is never true in SQL, so the list is then always
    // empty.
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"reminder"}, false, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Plain row mapping with a single pass, since nothing is loaded from other tables.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
          final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
          final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
          final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
          final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
          final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
          // Unlike the relation queries there is no all-NULL check; every row becomes a Reminder.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Reminder _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfid);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfuid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfuid);
            }
            final String _tmpTrainNumber;
            if (_cursor.isNull(_cursorIndexOftrainNumber)) {
              _tmpTrainNumber = null;
            } else {
              _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
            }
            final String _tmpTrainName;
            if (_cursor.isNull(_cursorIndexOftrainName)) {
              _tmpTrainName = null;
            } else {
              _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
            }
            final String _tmpDepartureTime;
            if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
              _tmpDepartureTime = null;
            } else {
              _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfaction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfaction);
            }
            final String _tmpArrivalName;
            if (_cursor.isNull(_cursorIndexOfarrivalName)) {
              _tmpArrivalName = null;
            } else {
              _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
            }
            final Reminder.ReminderType _tmpReminderType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfreminderType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfreminderType);
            }
            // Decoding uses the same converter instance as insert, so stored text goes through one
            // mapping both ways.
            _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
            final String _tmpArrivalId;
            if (_cursor.isNull(_cursorIndexOfarrivalId)) {
              _tmpArrivalId = null;
            } else {
              _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
            }
            final String _tmpDepartureId;
            if (_cursor.isNull(_cursorIndexOfdepartureId)) {
              _tmpDepartureId = null;
            } else {
              _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
            }
            final String _tmpTripStartTime;
            if (_cursor.isNull(_cursorIndexOftripStartTime)) {
              _tmpTripStartTime = null;
            } else {
              _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
            }
            final Long _tmpAlarmStartTime;
            if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
              _tmpAlarmStartTime = null;
            } else {
              _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
            }
            _item = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement once the callable is garbage collected; until then it keeps the
      // bound action value.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns reminders with their stations, selecting rows whose action column equals stationId.
   */
  @Override
  public LiveData<List<ReminderWithStation>> observeForStation(final String stationId) {
    // Same SQL text as observeByAction; what differs is the station data attached below.
    final String _sql = "SELECT * FROM reminder WHERE `action` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stationId);
    }
    // Uses the same three invalidation tables as observeAll, because station or type edits change
    // what each entry carries.
    return __db.getInvalidationTracker().createLiveData(new String[]{"station_types","station","reminder"}, false, new Callable<List<ReminderWithStation>>() {
      @Override
      public List<ReminderWithStation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
          final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
          final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
          final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
          final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
          final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
          final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
          final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
          final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
          final HashMap<String, StationWithStationTypeData> _collectionStationArrival = new HashMap<String, StationWithStationTypeData>();
          final HashMap<String, StationWithStationTypeData> _collectionStationDeparture = new HashMap<String, StationWithStationTypeData>();
          // Key gathering and station loading follow observeAll: gather arrival and departure ids,
          // rewind, fill both maps, then build one entry per row.
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfarrivalId);
            _collectionStationArrival.put(_tmpKey, null);
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfdepartureId);
            _collectionStationDeparture.put(_tmpKey_1, null);
          }
          _cursor.moveToPosition(-1);
          // With a null stationId no row matches, so both maps stay empty and fillStations returns
          // at once.
          fillStations(_collectionStationArrival);
          fillStations(_collectionStationDeparture);
          final List<ReminderWithStation> _result = new ArrayList<ReminderWithStation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Reminder _tmpReminder;
            // All-NULL rows give an entry holding a null Reminder, the same rule as in observeAll.
            if (_cursor.isNull(_cursorIndexOfid) && _cursor.isNull(_cursorIndexOfuid) && _cursor.isNull(_cursorIndexOftrainNumber) && _cursor.isNull(_cursorIndexOftrainName) && _cursor.isNull(_cursorIndexOfdepartureTime) && _cursor.isNull(_cursorIndexOfaction) && _cursor.isNull(_cursorIndexOfarrivalName) && _cursor.isNull(_cursorIndexOfreminderType) && _cursor.isNull(_cursorIndexOfarrivalId) && _cursor.isNull(_cursorIndexOfdepartureId) && _cursor.isNull(_cursorIndexOftripStartTime) && _cursor.isNull(_cursorIndexOfalarmStartTime)) {
              _tmpReminder = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfid);
              final String _tmpUid;
              if (_cursor.isNull(_cursorIndexOfuid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getString(_cursorIndexOfuid);
              }
              final String _tmpTrainNumber;
              if (_cursor.isNull(_cursorIndexOftrainNumber)) {
                _tmpTrainNumber = null;
              } else {
                _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
              }
              final String _tmpTrainName;
              if (_cursor.isNull(_cursorIndexOftrainName)) {
                _tmpTrainName = null;
              } else {
                _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
              }
              final String _tmpDepartureTime;
              if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
                _tmpDepartureTime = null;
              } else {
                _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
              }
              final String _tmpAction;
              if (_cursor.isNull(_cursorIndexOfaction)) {
                _tmpAction = null;
              } else {
                _tmpAction = _cursor.getString(_cursorIndexOfaction);
              }
              final String _tmpArrivalName;
              if (_cursor.isNull(_cursorIndexOfarrivalName)) {
                _tmpArrivalName = null;
              } else {
                _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
              }
              final Reminder.ReminderType _tmpReminderType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfreminderType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfreminderType);
              }
              _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
              final String _tmpArrivalId;
              if (_cursor.isNull(_cursorIndexOfarrivalId)) {
                _tmpArrivalId = null;
              } else {
                _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
              }
              final String _tmpDepartureId;
              if (_cursor.isNull(_cursorIndexOfdepartureId)) {
                _tmpDepartureId = null;
              } else {
                _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
              }
              final String _tmpTripStartTime;
              if (_cursor.isNull(_cursorIndexOftripStartTime)) {
                _tmpTripStartTime = null;
              } else {
                _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
              }
              final Long _tmpAlarmStartTime;
              if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
                _tmpAlarmStartTime = null;
              } else {
                _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
              }
              _tmpReminder = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
            }
            final StationWithStationTypeData _tmpStationRelArrival;
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfarrivalId);
            _tmpStationRelArrival = _collectionStationArrival.get(_tmpKey_2);
            final StationWithStationTypeData _tmpStationRelDeparture;
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfdepartureId);
            _tmpStationRelDeparture = _collectionStationDeparture.get(_tmpKey_3);
            // Entries follow the row order SQLite returns, as the query has no ORDER BY.
            _result.add(new ReminderWithStation(_tmpReminder,_tmpStationRelArrival,_tmpStationRelDeparture));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the number of rows in reminder with one aggregate query run on the calling thread.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM reminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table, so the 0 fallback only covers a cursor
      // with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the statement to the pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns reminders whose action column is one of the given strings, using one IN query.
   */
  @Override
  public List<Reminder> getByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM reminder WHERE `action` in (");
    // ids must not be null, since size() is called on it. An empty list gives IN () with no
    // arguments, which SQLite accepts and which matches no rows. Every element becomes a bound
    // variable in one statement, with none of the 999-per-query chunking used in fillStations.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments follow list order. A repeated string is bound twice, but each row still comes back
    // once, because IN only tests membership.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
      final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
      final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
      final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
      final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
      final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
      final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
      final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
      // Plain mapping loop with no all-NULL check and no related stations.
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfuid);
        }
        final String _tmpTrainNumber;
        if (_cursor.isNull(_cursorIndexOftrainNumber)) {
          _tmpTrainNumber = null;
        } else {
          _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
        }
        final String _tmpTrainName;
        if (_cursor.isNull(_cursorIndexOftrainName)) {
          _tmpTrainName = null;
        } else {
          _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
        }
        final String _tmpDepartureTime;
        if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
          _tmpDepartureTime = null;
        } else {
          _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfaction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfaction);
        }
        final String _tmpArrivalName;
        if (_cursor.isNull(_cursorIndexOfarrivalName)) {
          _tmpArrivalName = null;
        } else {
          _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
        }
        final Reminder.ReminderType _tmpReminderType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfreminderType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfreminderType);
        }
        _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
        final String _tmpArrivalId;
        if (_cursor.isNull(_cursorIndexOfarrivalId)) {
          _tmpArrivalId = null;
        } else {
          _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
        }
        final String _tmpDepartureId;
        if (_cursor.isNull(_cursorIndexOfdepartureId)) {
          _tmpDepartureId = null;
        } else {
          _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
        }
        final String _tmpTripStartTime;
        if (_cursor.isNull(_cursorIndexOftripStartTime)) {
          _tmpTripStartTime = null;
        } else {
          _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
        }
        final Long _tmpAlarmStartTime;
        if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
          _tmpAlarmStartTime = null;
        } else {
          _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
        }
        _item_1 = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
        _result.add(_item_1);
      }
      // No matches give an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one reminder with its stations where action equals stationIdFrom and reminderType equals
   * stationIdTo, or returns null when no row matches.
   */
  @Override
  public ReminderWithStation findWithStation(final String stationIdFrom,
      final String stationIdTo) {
    // The second argument is compared with the stored reminderType text as given, without passing
    // through the converter.
    final String _sql = "SELECT * FROM reminder WHERE `action` = ? AND `reminderType` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stationIdFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stationIdFrom);
    }
    // Arguments take fixed positions 1 and 2, in the order the ? marks appear.
    _argIndex = 2;
    if (stationIdTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stationIdTo);
    }
    __db.assertNotSuspendingTransaction();
    // Stations are loaded for every matching row, although only the first row becomes the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
      final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
      final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
      final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
      final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
      final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
      final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
      final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
      final HashMap<String, StationWithStationTypeData> _collectionStationArrival = new HashMap<String, StationWithStationTypeData>();
      final HashMap<String, StationWithStationTypeData> _collectionStationDeparture = new HashMap<String, StationWithStationTypeData>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfarrivalId);
        _collectionStationArrival.put(_tmpKey, null);
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_cursorIndexOfdepartureId);
        _collectionStationDeparture.put(_tmpKey_1, null);
      }
      _cursor.moveToPosition(-1);
      fillStations(_collectionStationArrival);
      fillStations(_collectionStationDeparture);
      final ReminderWithStation _result;
      // Only the first row is used. With several matches, which one comes first depends on
      // SQLite's row order, because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        final Reminder _tmpReminder;
        // If all twelve columns are NULL the entry still exists but holds a null Reminder.
        if (_cursor.isNull(_cursorIndexOfid) && _cursor.isNull(_cursorIndexOfuid) && _cursor.isNull(_cursorIndexOftrainNumber) && _cursor.isNull(_cursorIndexOftrainName) && _cursor.isNull(_cursorIndexOfdepartureTime) && _cursor.isNull(_cursorIndexOfaction) && _cursor.isNull(_cursorIndexOfarrivalName) && _cursor.isNull(_cursorIndexOfreminderType) && _cursor.isNull(_cursorIndexOfarrivalId) && _cursor.isNull(_cursorIndexOfdepartureId) && _cursor.isNull(_cursorIndexOftripStartTime) && _cursor.isNull(_cursorIndexOfalarmStartTime)) {
          _tmpReminder = null;
        } else {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfid);
          final String _tmpUid;
          if (_cursor.isNull(_cursorIndexOfuid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getString(_cursorIndexOfuid);
          }
          final String _tmpTrainNumber;
          if (_cursor.isNull(_cursorIndexOftrainNumber)) {
            _tmpTrainNumber = null;
          } else {
            _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
          }
          final String _tmpTrainName;
          if (_cursor.isNull(_cursorIndexOftrainName)) {
            _tmpTrainName = null;
          } else {
            _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
          }
          final String _tmpDepartureTime;
          if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
            _tmpDepartureTime = null;
          } else {
            _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
          }
          final String _tmpAction;
          if (_cursor.isNull(_cursorIndexOfaction)) {
            _tmpAction = null;
          } else {
            _tmpAction = _cursor.getString(_cursorIndexOfaction);
          }
          final String _tmpArrivalName;
          if (_cursor.isNull(_cursorIndexOfarrivalName)) {
            _tmpArrivalName = null;
          } else {
            _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
          }
          final Reminder.ReminderType _tmpReminderType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfreminderType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfreminderType);
          }
          _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
          final String _tmpArrivalId;
          if (_cursor.isNull(_cursorIndexOfarrivalId)) {
            _tmpArrivalId = null;
          } else {
            _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
          }
          final String _tmpDepartureId;
          if (_cursor.isNull(_cursorIndexOfdepartureId)) {
            _tmpDepartureId = null;
          } else {
            _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
          }
          final String _tmpTripStartTime;
          if (_cursor.isNull(_cursorIndexOftripStartTime)) {
            _tmpTripStartTime = null;
          } else {
            _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
          }
          final Long _tmpAlarmStartTime;
          if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
            _tmpAlarmStartTime = null;
          } else {
            _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
          }
          _tmpReminder = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
        }
        final StationWithStationTypeData _tmpStationRelArrival;
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_cursorIndexOfarrivalId);
        _tmpStationRelArrival = _collectionStationArrival.get(_tmpKey_2);
        final StationWithStationTypeData _tmpStationRelDeparture;
        final String _tmpKey_3;
        _tmpKey_3 = _cursor.getString(_cursorIndexOfdepartureId);
        _tmpStationRelDeparture = _collectionStationDeparture.get(_tmpKey_3);
        // Stations come from the maps filled above, keyed by this row's arrival_id and
        // departure_id.
        _result = new ReminderWithStation(_tmpReminder,_tmpStationRelArrival,_tmpStationRelDeparture);
      } else {
        // No matching row gives null instead of an entry.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are freed here because this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as findWithStation without loading stations: action equals stationIdFrom and
   * reminderType equals stationIdTo, returning the first matching row or null.
   */
  @Override
  public Reminder findReminder(final String stationIdFrom, final String stationIdTo) {
    final String _sql = "SELECT * FROM reminder WHERE `action` = ? AND `reminderType` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (stationIdFrom == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stationIdFrom);
    }
    _argIndex = 2;
    if (stationIdTo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stationIdTo);
    }
    __db.assertNotSuspendingTransaction();
    // With no relations, a single read of the first row is enough.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
      final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
      final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
      final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
      final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
      final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
      final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
      final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
      final Reminder _result;
      // No all-NULL check here; any row that exists becomes a Reminder.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfuid);
        }
        final String _tmpTrainNumber;
        if (_cursor.isNull(_cursorIndexOftrainNumber)) {
          _tmpTrainNumber = null;
        } else {
          _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
        }
        final String _tmpTrainName;
        if (_cursor.isNull(_cursorIndexOftrainName)) {
          _tmpTrainName = null;
        } else {
          _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
        }
        final String _tmpDepartureTime;
        if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
          _tmpDepartureTime = null;
        } else {
          _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfaction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfaction);
        }
        final String _tmpArrivalName;
        if (_cursor.isNull(_cursorIndexOfarrivalName)) {
          _tmpArrivalName = null;
        } else {
          _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
        }
        final Reminder.ReminderType _tmpReminderType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfreminderType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfreminderType);
        }
        _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
        final String _tmpArrivalId;
        if (_cursor.isNull(_cursorIndexOfarrivalId)) {
          _tmpArrivalId = null;
        } else {
          _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
        }
        final String _tmpDepartureId;
        if (_cursor.isNull(_cursorIndexOfdepartureId)) {
          _tmpDepartureId = null;
        } else {
          _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
        }
        final String _tmpTripStartTime;
        if (_cursor.isNull(_cursorIndexOftripStartTime)) {
          _tmpTripStartTime = null;
        } else {
          _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
        }
        final Long _tmpAlarmStartTime;
        if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
          _tmpAlarmStartTime = null;
        } else {
          _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
        }
        _result = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
      } else {
        // An empty result maps to null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every reminder once, without stations, in SQLite's row order.
   */
  @Override
  public List<Reminder> getAll() {
    final String _sql = "SELECT * FROM reminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrainNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNumber");
      final int _cursorIndexOftrainName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainName");
      final int _cursorIndexOfdepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
      final int _cursorIndexOfaction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfarrivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalName");
      final int _cursorIndexOfreminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
      final int _cursorIndexOfarrivalId = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_id");
      final int _cursorIndexOfdepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOftripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
      final int _cursorIndexOfalarmStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start_time");
      // One Reminder per row, added in cursor order.
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfid);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfuid);
        }
        final String _tmpTrainNumber;
        if (_cursor.isNull(_cursorIndexOftrainNumber)) {
          _tmpTrainNumber = null;
        } else {
          _tmpTrainNumber = _cursor.getString(_cursorIndexOftrainNumber);
        }
        final String _tmpTrainName;
        if (_cursor.isNull(_cursorIndexOftrainName)) {
          _tmpTrainName = null;
        } else {
          _tmpTrainName = _cursor.getString(_cursorIndexOftrainName);
        }
        final String _tmpDepartureTime;
        if (_cursor.isNull(_cursorIndexOfdepartureTime)) {
          _tmpDepartureTime = null;
        } else {
          _tmpDepartureTime = _cursor.getString(_cursorIndexOfdepartureTime);
        }
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfaction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfaction);
        }
        final String _tmpArrivalName;
        if (_cursor.isNull(_cursorIndexOfarrivalName)) {
          _tmpArrivalName = null;
        } else {
          _tmpArrivalName = _cursor.getString(_cursorIndexOfarrivalName);
        }
        final Reminder.ReminderType _tmpReminderType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfreminderType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfreminderType);
        }
        _tmpReminderType = __reminderTypeConverter.fromDatabaseValue(_tmp);
        final String _tmpArrivalId;
        if (_cursor.isNull(_cursorIndexOfarrivalId)) {
          _tmpArrivalId = null;
        } else {
          _tmpArrivalId = _cursor.getString(_cursorIndexOfarrivalId);
        }
        final String _tmpDepartureId;
        if (_cursor.isNull(_cursorIndexOfdepartureId)) {
          _tmpDepartureId = null;
        } else {
          _tmpDepartureId = _cursor.getString(_cursorIndexOfdepartureId);
        }
        final String _tmpTripStartTime;
        if (_cursor.isNull(_cursorIndexOftripStartTime)) {
          _tmpTripStartTime = null;
        } else {
          _tmpTripStartTime = _cursor.getString(_cursorIndexOftripStartTime);
        }
        final Long _tmpAlarmStartTime;
        if (_cursor.isNull(_cursorIndexOfalarmStartTime)) {
          _tmpAlarmStartTime = null;
        } else {
          _tmpAlarmStartTime = _cursor.getLong(_cursorIndexOfalarmStartTime);
        }
        _item = new Reminder(_tmpId,_tmpUid,_tmpTrainNumber,_tmpTrainName,_tmpDepartureTime,_tmpAction,_tmpArrivalName,_tmpReminderType,_tmpArrivalId,_tmpDepartureId,_tmpTripStartTime,_tmpAlarmStartTime);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a DELETE: rows whose action equals the given value and whose reminderType is in the list
   * are removed inside a transaction, and the number of deleted rows is returned.
   */
  @Override
  public int countByTypes(final String action, final List<String> reminderTypes) {
    // Checked before the statement is compiled, so a call from a suspending transaction fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of ? marks depends on the list size. Example:
    // two types give DELETE FROM reminder WHERE `action` = ? AND `reminderType` in (?,?) with
    // three arguments.
    _stringBuilder.append("DELETE FROM reminder WHERE `action` = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `reminderType` in (");
    // reminderTypes must not be null; an empty list gives in () and deletes nothing.
    final int _inputSize = reminderTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement returns a plain statement that runs once; it is neither acquired from nor
    // released to Room's query pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (action == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, action);
    }
    // Type values start at index 2, after the action, and are bound as raw strings rather than
    // through ReminderTypeConverter, so they must match the stored text exactly.
    _argIndex = 2;
    for (String _item : reminderTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction. If executeUpdateDelete throws, success is never
    // marked and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // Returns the number of rows the DELETE removed, 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
