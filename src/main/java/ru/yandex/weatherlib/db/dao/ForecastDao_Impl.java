/*
 * Stores and reads Forecast objects in the forecast table through a RoomDatabase, flattening the
 * nested ForecastInfo and its TzInfo into columns prefixed forecast_info_ and
 * forecast_info_tz_info_. The constructor builds three reusable statement holders: an
 * insert-or-replace adapter, a delete-by-id adapter and a shared statement that deletes rows by
 * age. Each write runs in its own transaction. The two single-row readers run a SELECT, use only
 * the first row, rebuild the object graph column by column, and return null when nothing matches.
 * The two item-loading methods run ForecastDao.DefaultImpls logic, passing this DAO and the two
 * item DAOs, inside one transaction.
 */
package ru.yandex.weatherlib.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.yandex.weatherlib.model.Forecast;
import ru.yandex.weatherlib.model.ForecastInfo;
import ru.yandex.weatherlib.model.TzInfo;

/**
 * The four fields are final and set only in the constructor, so every call shares the same
 * database reference and statement holders.
 */
@SuppressWarnings("unchecked")
public final class ForecastDao_Impl implements ForecastDao {
  /**
   * Every method sends its transactions and queries through this database. All methods except the
   * two item-loading ones first check it with assertNotSuspendingTransaction.
   */
  private final RoomDatabase __db;

  /**
   * Binds twenty positional parameters whose order must match the column list in its INSERT text.
   * Used only by insertForecast.
   */
  private final EntityInsertionAdapter<Forecast> __insertionAdapterOfForecast;

  /**
   * Binds only the id, so deleteForecast matches rows by primary key alone.
   */
  private final EntityDeletionOrUpdateAdapter<Forecast> __deletionAdapterOfForecast;

  /**
   * Acquired and released once per deleteOldForecasts call, which reuses the compiled DELETE
   * instead of preparing it every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldForecasts;

  public ForecastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForecast = new EntityInsertionAdapter<Forecast>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so the database can assign the key; any other id
        // is written as given, and OR REPLACE overwrites a conflicting row. The to_rasp_code
        // column holds the value of getNowDatetime, and both readers use the same pairing.
        return "INSERT OR REPLACE INTO `forecast` (`id`,`geo_id`,`latitude`,`longitude`,`saved_time`,`limit`,`now`,`to_rasp_code`,`forecast_info_n`,`forecast_info_p`,`forecast_info_lat`,`forecast_info_lon`,`forecast_info_geoId`,`forecast_info_defPressureMm`,`forecast_info_defPressurePa`,`forecast_info_url`,`forecast_info_tz_info_name`,`forecast_info_tz_info_abbr`,`forecast_info_tz_info_offset`,`forecast_info_tz_info_dst`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Forecast value) {
        // The id is a primitive and is bound directly. An id of 0 reaches the SQL as 0 and is
        // nulled there by nullif.
        stmt.bindLong(1, value.getId());
        // Wrapper-typed fields are checked before binding, because unboxing a null Integer, Double
        // or Long for bindLong or bindDouble would throw a NullPointerException. A null is stored
        // as SQL NULL instead.
        if (value.getGeoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGeoId());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLongitude());
        }
        if (value.getSavedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSavedTime());
        }
        if (value.getLimit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLimit());
        }
        // getNow is bound without a null check, and the readers read it back without one.
        stmt.bindLong(7, value.getNow());
        if (value.getNowDatetime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNowDatetime());
        }
        // A null ForecastInfo writes NULL into all twelve columns 9 to 20. The readers treat
        // exactly that all-NULL state as "no info".
        final ForecastInfo _tmpInfo = value.getInfo();
        if (_tmpInfo != null) {
          final int _tmp;
          // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers map
          // any nonzero value back to true.
          _tmp = _tmpInfo.getN() ? 1 : 0;
          stmt.bindLong(9, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpInfo.getP() ? 1 : 0;
          stmt.bindLong(10, _tmp_1);
          stmt.bindDouble(11, _tmpInfo.getLat());
          stmt.bindDouble(12, _tmpInfo.getLon());
          if (_tmpInfo.getGeoId() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindLong(13, _tmpInfo.getGeoId());
          }
          // Both pressure values are primitives, so they are never NULL when an info object is
          // present.
          stmt.bindLong(14, _tmpInfo.getDefPressureMm());
          stmt.bindLong(15, _tmpInfo.getDefPressurePa());
          if (_tmpInfo.getUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpInfo.getUrl());
          }
          // TzInfo occupies parameters 17 to 20. When the info is present but its time zone is
          // null, only those four columns are NULL.
          final TzInfo _tmpTimeZoneInfo = _tmpInfo.getTimeZoneInfo();
          if (_tmpTimeZoneInfo != null) {
            if (_tmpTimeZoneInfo.getName() == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmpTimeZoneInfo.getName());
            }
            if (_tmpTimeZoneInfo.getAbbr() == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmpTimeZoneInfo.getAbbr());
            }
            stmt.bindLong(19, _tmpTimeZoneInfo.getOffset());
            // dst is a three-state Boolean: null is stored as NULL, true as 1 and false as 0.
            // Readers restore null only when the column is NULL.
            final Integer _tmp_2;
            if (_tmpTimeZoneInfo.getDst() == null) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _tmpTimeZoneInfo.getDst() ? 1 : 0;
            }
            if (_tmp_2 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindLong(20, _tmp_2);
            }
          } else {
            // All four time-zone columns are NULL here, which the readers decode as a null TzInfo.
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
          }
        } else {
          // All twelve info columns, including the time-zone ones, are set to NULL, so the
          // readers' all-NULL check yields a null ForecastInfo.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    this.__deletionAdapterOfForecast = new EntityDeletionOrUpdateAdapter<Forecast>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key matters. Other fields of the passed Forecast are ignored.
        return "DELETE FROM `forecast` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Forecast value) {
        // A Forecast whose other fields differ from the stored row still deletes that row, as long
        // as the ids are equal.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteOldForecasts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows whose age (first parameter minus saved_time) is strictly greater than the
        // second parameter. With now = 700,000,000 and a limit of 604,800,000, a row saved at
        // 90,000,000 (age 610,000,000) is deleted, and one saved at 100,000,000 (age 600,000,000)
        // is kept. A row saved exactly at the limit is kept. Under SQL rules, a NULL saved_time
        // makes the comparison NULL, so that row is never deleted.
        final String _query = "DELETE FROM forecast WHERE (? - saved_time) > ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id reported by insertAndReturnId. For a Forecast with id 0, that is the key
   * the database assigned.
   */
  @Override
  public long insertForecast(final Forecast forecast) {
    // Fails early if called from inside a suspending Room transaction, before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfForecast.insertAndReturnId(forecast);
      // Must run before endTransaction. Without it, the finally block rolls the insert back even
      // though no exception was thrown.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForecast(final Forecast forecast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE. No row count is returned, so deleting a
      // missing id is silent.
      __deletionAdapterOfForecast.handle(forecast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOldForecasts(final long now, final long weekInMillis) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction opens. The statement is held until the finally
    // block returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldForecasts.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, now);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, weekInMillis);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, and inside finally, so the shared statement is
      // returned to its holder even when the delete throws.
      __preparedStmtOfDeleteOldForecasts.release(_stmt);
    }
  }

  @Override
  public Forecast getForecastByLatLon(final double lat, final double lon) {
    // Matches on both axes within an absolute tolerance of 0.0001 degrees. A stored latitude of
    // 55.75580 matches a query of 55.75585, because the difference of 0.00005 is at most 0.0001.
    // Rows with NULL coordinates never match. Several rows can match, and with no ORDER BY the row
    // returned first is unspecified.
    final String _sql = "SELECT * FROM forecast WHERE ABS(latitude - ?) <= 0.0001 AND ABS(longitude - ?) <= 0.0001";
    // The pooled query is sized for two arguments and goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, lon);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order of SELECT * does not matter. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_time");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfNow = CursorUtil.getColumnIndexOrThrow(_cursor, "now");
      final int _cursorIndexOfNowDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "to_rasp_code");
      final int _cursorIndexOfN = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_n");
      final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_p");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_lon");
      final int _cursorIndexOfGeoId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_geoId");
      final int _cursorIndexOfDefPressureMm = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_defPressureMm");
      final int _cursorIndexOfDefPressurePa = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_defPressurePa");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_name");
      final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_abbr");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_offset");
      final int _cursorIndexOfDst = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_dst");
      final Forecast _result;
      // Only the first row is mapped. An empty result returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final ForecastInfo _tmpInfo;
        // ForecastInfo is rebuilt unless all twelve info columns are NULL, mirroring the insert
        // side. If only some are NULL, the primitive fields below are read without null checks.
        if (!(_cursor.isNull(_cursorIndexOfN) && _cursor.isNull(_cursorIndexOfP) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfGeoId_1) && _cursor.isNull(_cursorIndexOfDefPressureMm) && _cursor.isNull(_cursorIndexOfDefPressurePa) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAbbr) && _cursor.isNull(_cursorIndexOfOffset) && _cursor.isNull(_cursorIndexOfDst))) {
          final boolean _tmpN;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfN);
          // Any nonzero stored value becomes true. For example, 1 gives true and 0 gives false.
          _tmpN = _tmp != 0;
          final boolean _tmpP;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfP);
          _tmpP = _tmp_1 != 0;
          final double _tmpLat;
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmpLon;
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
          final Integer _tmpGeoId;
          // The nested geoId is a wrapper type, so a NULL column stays null instead of becoming 0.
          if (_cursor.isNull(_cursorIndexOfGeoId_1)) {
            _tmpGeoId = null;
          } else {
            _tmpGeoId = _cursor.getInt(_cursorIndexOfGeoId_1);
          }
          final int _tmpDefPressureMm;
          _tmpDefPressureMm = _cursor.getInt(_cursorIndexOfDefPressureMm);
          final int _tmpDefPressurePa;
          _tmpDefPressurePa = _cursor.getInt(_cursorIndexOfDefPressurePa);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final TzInfo _tmpTimeZoneInfo;
          // TzInfo is null only when all four time-zone columns are NULL, the same rule the insert
          // side uses when writing a null time zone.
          if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAbbr) && _cursor.isNull(_cursorIndexOfOffset) && _cursor.isNull(_cursorIndexOfDst)) {
            _tmpTimeZoneInfo = null;
          } else {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAbbr;
            _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final Boolean _tmpDst;
            final Integer _tmp_2;
            // Decodes the three-state dst: NULL gives null, 0 gives false, and any other value
            // gives true.
            if (_cursor.isNull(_cursorIndexOfDst)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDst);
            }
            if (_tmp_2 == null) {
              _tmpDst = null;
            } else {
              _tmpDst = _tmp_2 != 0;
            }
            _tmpTimeZoneInfo = new TzInfo(_tmpName,_tmpAbbr,_tmpOffset,_tmpDst);
          }
          // The constructor takes the time zone sixth, before the pressures and the URL, which
          // differs from the column order. Keep this argument order when the columns change.
          _tmpInfo = new ForecastInfo(_tmpN,_tmpP,_tmpLat,_tmpLon,_tmpGeoId,_tmpTimeZoneInfo,_tmpDefPressureMm,_tmpDefPressurePa,_tmpUrl);
        }  else  {
          _tmpInfo = null;
        }
        // Forecast is built with its no-argument constructor and filled through setters. The
        // ForecastInfo built above is attached last.
        _result = new Forecast();
        final int _tmpId;
        // The id was written with bindLong but is read back as an int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpGeoId_1;
        if (_cursor.isNull(_cursorIndexOfGeoId)) {
          _tmpGeoId_1 = null;
        } else {
          _tmpGeoId_1 = _cursor.getInt(_cursorIndexOfGeoId);
        }
        _result.setGeoId(_tmpGeoId_1);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final Long _tmpSavedTime;
        if (_cursor.isNull(_cursorIndexOfSavedTime)) {
          _tmpSavedTime = null;
        } else {
          _tmpSavedTime = _cursor.getLong(_cursorIndexOfSavedTime);
        }
        _result.setSavedTime(_tmpSavedTime);
        final Integer _tmpLimit;
        if (_cursor.isNull(_cursorIndexOfLimit)) {
          _tmpLimit = null;
        } else {
          _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        }
        _result.setLimit(_tmpLimit);
        final long _tmpNow;
        // now is read as a primitive long without a null check, matching the unconditional bind on
        // the insert side.
        _tmpNow = _cursor.getLong(_cursorIndexOfNow);
        _result.setNow(_tmpNow);
        final String _tmpNowDatetime;
        // to_rasp_code is read into nowDatetime, the reverse of the insert binding.
        _tmpNowDatetime = _cursor.getString(_cursorIndexOfNowDatetime);
        _result.setNowDatetime(_tmpNowDatetime);
        _result.setInfo(_tmpInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, on both the normal path and the
      // exception path.
      _statement.release();
    }
  }

  @Override
  public Forecast getForecastByGeoId(final int geoId) {
    // An exact match on geo_id. A NULL geo_id never equals the parameter, so such rows are
    // unreachable here. When several rows share a geo_id, only the first returned is used.
    final String _sql = "SELECT * FROM forecast WHERE geo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int geoId is widened to long for binding.
    _statement.bindLong(_argIndex, geoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row-to-object mapping from here on is the same as in getForecastByLatLon. Any change
      // to the column layout must be made in both readers and in the insert binding.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGeoId = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_time");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
      final int _cursorIndexOfNow = CursorUtil.getColumnIndexOrThrow(_cursor, "now");
      final int _cursorIndexOfNowDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "to_rasp_code");
      final int _cursorIndexOfN = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_n");
      final int _cursorIndexOfP = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_p");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_lon");
      final int _cursorIndexOfGeoId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_geoId");
      final int _cursorIndexOfDefPressureMm = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_defPressureMm");
      final int _cursorIndexOfDefPressurePa = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_defPressurePa");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_name");
      final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_abbr");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_offset");
      final int _cursorIndexOfDst = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_info_tz_info_dst");
      final Forecast _result;
      // As in the coordinate lookup, no row gives null and extra rows are ignored.
      if(_cursor.moveToFirst()) {
        final ForecastInfo _tmpInfo;
        // Same all-twelve-NULL rule for a null ForecastInfo as on the write path.
        if (!(_cursor.isNull(_cursorIndexOfN) && _cursor.isNull(_cursorIndexOfP) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLon) && _cursor.isNull(_cursorIndexOfGeoId_1) && _cursor.isNull(_cursorIndexOfDefPressureMm) && _cursor.isNull(_cursorIndexOfDefPressurePa) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAbbr) && _cursor.isNull(_cursorIndexOfOffset) && _cursor.isNull(_cursorIndexOfDst))) {
          final boolean _tmpN;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfN);
          _tmpN = _tmp != 0;
          final boolean _tmpP;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfP);
          _tmpP = _tmp_1 != 0;
          final double _tmpLat;
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmpLon;
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
          final Integer _tmpGeoId;
          if (_cursor.isNull(_cursorIndexOfGeoId_1)) {
            _tmpGeoId = null;
          } else {
            _tmpGeoId = _cursor.getInt(_cursorIndexOfGeoId_1);
          }
          final int _tmpDefPressureMm;
          _tmpDefPressureMm = _cursor.getInt(_cursorIndexOfDefPressureMm);
          final int _tmpDefPressurePa;
          _tmpDefPressurePa = _cursor.getInt(_cursorIndexOfDefPressurePa);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final TzInfo _tmpTimeZoneInfo;
          // A null TzInfo requires all four time-zone columns to be NULL.
          if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAbbr) && _cursor.isNull(_cursorIndexOfOffset) && _cursor.isNull(_cursorIndexOfDst)) {
            _tmpTimeZoneInfo = null;
          } else {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAbbr;
            _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            final int _tmpOffset;
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final Boolean _tmpDst;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDst)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDst);
            }
            if (_tmp_2 == null) {
              _tmpDst = null;
            } else {
              _tmpDst = _tmp_2 != 0;
            }
            _tmpTimeZoneInfo = new TzInfo(_tmpName,_tmpAbbr,_tmpOffset,_tmpDst);
          }
          // The time zone is passed sixth, the same non-column order as in the other reader.
          _tmpInfo = new ForecastInfo(_tmpN,_tmpP,_tmpLat,_tmpLon,_tmpGeoId,_tmpTimeZoneInfo,_tmpDefPressureMm,_tmpDefPressurePa,_tmpUrl);
        }  else  {
          _tmpInfo = null;
        }
        _result = new Forecast();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpGeoId_1;
        if (_cursor.isNull(_cursorIndexOfGeoId)) {
          _tmpGeoId_1 = null;
        } else {
          _tmpGeoId_1 = _cursor.getInt(_cursorIndexOfGeoId);
        }
        _result.setGeoId(_tmpGeoId_1);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final Long _tmpSavedTime;
        if (_cursor.isNull(_cursorIndexOfSavedTime)) {
          _tmpSavedTime = null;
        } else {
          _tmpSavedTime = _cursor.getLong(_cursorIndexOfSavedTime);
        }
        _result.setSavedTime(_tmpSavedTime);
        final Integer _tmpLimit;
        if (_cursor.isNull(_cursorIndexOfLimit)) {
          _tmpLimit = null;
        } else {
          _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        }
        _result.setLimit(_tmpLimit);
        final long _tmpNow;
        _tmpNow = _cursor.getLong(_cursorIndexOfNow);
        _result.setNow(_tmpNow);
        final String _tmpNowDatetime;
        _tmpNowDatetime = _cursor.getString(_cursorIndexOfNowDatetime);
        _result.setNowDatetime(_tmpNowDatetime);
        // info is attached after the scalar fields, and may be null when every info column was
        // NULL.
        _result.setInfo(_tmpInfo);
      } else {
        _result = null;
      }
      // The result is returned before finally closes the cursor, so the caller holds only plain
      // objects and no open cursor.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Opens a transaction around the interface's default lookup, so the forecast read and the item
   * reads made through the passed DAOs share one transaction. An exception skips
   * setTransactionSuccessful, and endTransaction then rolls back.
   */
  @Override
  public Forecast getForecastWithItemsByLatLon(final ForecastItemDao forecastItemDao,
      final HourlyForecastDao hourlyForecastDao, final double lat, final double lon) {
    __db.beginTransaction();
    try {
      // Passes this instance as the DAO, so the default logic's own lookups, such as
      // getForecastByLatLon, run on this object inside the open transaction.
      Forecast _result = ForecastDao.DefaultImpls.getForecastWithItemsByLatLon(ForecastDao_Impl.this, forecastItemDao, hourlyForecastDao, lat, lon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The geo-id counterpart of getForecastWithItemsByLatLon, with the same transaction handling.
   */
  @Override
  public Forecast getForecastWithItemsByGeoId(final ForecastItemDao forecastItemDao,
      final HourlyForecastDao hourlyForecastDao, final int geoId) {
    __db.beginTransaction();
    try {
      // The default logic receives this DAO, both item DAOs and the geoId. Its result is returned
      // only after the transaction is marked successful.
      Forecast _result = ForecastDao.DefaultImpls.getForecastWithItemsByGeoId(ForecastDao_Impl.this, forecastItemDao, hourlyForecastDao, geoId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
