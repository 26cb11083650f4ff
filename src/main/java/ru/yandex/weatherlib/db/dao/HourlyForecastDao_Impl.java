/*
 * Stores HourlyForecast objects as rows of the hourly_forecast table and reads them back for one
 * forecast item. The constructor prepares an insert-or-replace adapter and a delete-by-id adapter,
 * and each write method wraps one adapter call in a transaction. A WeatherConverter instance turns
 * the ForecastIcon field into a string on the way in and back into a ForecastIcon on the way out,
 * so the icon column holds text. Reading maps each cursor row straight into the twenty-argument
 * HourlyForecast constructor rather than setters.
 */
package ru.yandex.weatherlib.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.weatherlib.db.WeatherConverter;
import ru.yandex.weatherlib.model.ForecastIcon;
import ru.yandex.weatherlib.model.HourlyForecast;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HourlyForecastDao_Impl implements HourlyForecastDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HourlyForecast> __insertionAdapterOfHourlyForecast;

  private final EntityDeletionOrUpdateAdapter<HourlyForecast> __deletionAdapterOfHourlyForecast;

  // One instance per DAO serves both directions of the icon conversion, so writes and reads agree
  // on the stored text.
  private final WeatherConverter __weatherConverter = new WeatherConverter();

  public HourlyForecastDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Twenty placeholders, bound by bind below in the same order as the column list.
    this.__insertionAdapterOfHourlyForecast = new EntityInsertionAdapter<HourlyForecast>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an unsaved forecast is not written under key
        // 0; on a unique-constraint conflict the existing row is replaced.
        return "INSERT OR REPLACE INTO `hourly_forecast` (`id`,`forecast_item_id`,`hour`,`date_ts`,`temp`,`feels_like`,`icon`,`condition`,`wind_speed`,`wind_gust`,`wind_dir`,`pressure_mm`,`pressure_pa`,`humidity`,`uv_index`,`soil_temp`,`soil_moisture`,`prec_mm`,`prec_period`,`prec_prob`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HourlyForecast value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getForecastItemId());
        if (value.getHour() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getHour());
        }
        statement.bindLong(4, value.getHourTimeStamp());
        statement.bindLong(5, value.getTemp());
        statement.bindLong(6, value.getFeelsLike());
        final String _tmp;
        // The converter's result may be null, which is stored as SQL NULL instead of being passed
        // to bindString.
        _tmp = __weatherConverter.forecastIconToString(value.getForecastIconType());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        if (value.getCondition() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCondition());
        }
        // Primitive numeric fields are bound directly since they cannot be null.
        statement.bindDouble(9, value.getWindSpeed());
        // windGust is a boxed Double, so null becomes SQL NULL instead of failing on unboxing.
        if (value.getWindGust() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getWindGust());
        }
        if (value.getWindDir() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getWindDir());
        }
        statement.bindLong(12, value.getPressureMm());
        statement.bindLong(13, value.getPressurePa());
        statement.bindLong(14, value.getHumidity());
        statement.bindLong(15, value.getUvIndex());
        statement.bindLong(16, value.getSoilTemp());
        statement.bindDouble(17, value.getSoilMoisture());
        statement.bindDouble(18, value.getPrecMm());
        statement.bindLong(19, value.getPrecPeriod());
        statement.bindLong(20, value.getPrecProb());
      }
    };
    // Deletion matches on id alone; other fields are not compared, and an unknown id removes
    // nothing.
    this.__deletionAdapterOfHourlyForecast = new EntityDeletionOrUpdateAdapter<HourlyForecast>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hourly_forecast` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HourlyForecast value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertHourlyForecast(final HourlyForecast hourlyForecast) {
    // Single insert in its own transaction: it commits only if setTransactionSuccessful runs, an
    // exception skips that call and endTransaction rolls back; no row id is returned.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHourlyForecast.insert(hourlyForecast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHourlyForecasts(final List<HourlyForecast> hourlyForecasts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so either every forecast is written or none
      // is; an empty list writes nothing.
      __insertionAdapterOfHourlyForecast.insert(hourlyForecasts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHourlyForecast(final HourlyForecast hourlyForecast) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose id matches the given forecast, committed in its own transaction.
      __deletionAdapterOfHourlyForecast.handle(hourlyForecast);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HourlyForecast> getHourlyForecastsByForecastItemId(final long forecastItemId) {
    final String _sql = "SELECT * FROM hourly_forecast WHERE forecast_item_id = ?";
    // Pooled one-argument statement; released in the finally block after the cursor closes,
    // whether reading succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, forecastItemId);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; the assertion above refuses calls made inside a
    // suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once; a renamed or missing column throws before any
      // row is read. Note that date_ts feeds the hour timestamp and icon feeds the icon type.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfForecastItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_item_id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfHourTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date_ts");
      final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
      final int _cursorIndexOfFeelsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "feels_like");
      final int _cursorIndexOfForecastIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfWindGust = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_gust");
      final int _cursorIndexOfWindDir = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_dir");
      final int _cursorIndexOfPressureMm = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure_mm");
      final int _cursorIndexOfPressurePa = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure_pa");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfUvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uv_index");
      final int _cursorIndexOfSoilTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "soil_temp");
      final int _cursorIndexOfSoilMoisture = CursorUtil.getColumnIndexOrThrow(_cursor, "soil_moisture");
      final int _cursorIndexOfPrecMm = CursorUtil.getColumnIndexOrThrow(_cursor, "prec_mm");
      final int _cursorIndexOfPrecPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "prec_period");
      final int _cursorIndexOfPrecProb = CursorUtil.getColumnIndexOrThrow(_cursor, "prec_prob");
      // Presized to the row count; no matching rows yields an empty list.
      final List<HourlyForecast> _result = new ArrayList<HourlyForecast>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HourlyForecast _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpForecastItemId;
        _tmpForecastItemId = _cursor.getLong(_cursorIndexOfForecastItemId);
        final String _tmpHour;
        _tmpHour = _cursor.getString(_cursorIndexOfHour);
        final int _tmpHourTimeStamp;
        _tmpHourTimeStamp = _cursor.getInt(_cursorIndexOfHourTimeStamp);
        final int _tmpTemp;
        _tmpTemp = _cursor.getInt(_cursorIndexOfTemp);
        final int _tmpFeelsLike;
        _tmpFeelsLike = _cursor.getInt(_cursorIndexOfFeelsLike);
        // Raw icon text, null for a NULL column, handed to the converter, which decides what a
        // null or unrecognised string becomes.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfForecastIconType);
        final ForecastIcon _tmpForecastIconType;
        _tmpForecastIconType = __weatherConverter.stringToForecastIcon(_tmp);
        final String _tmpCondition;
        _tmpCondition = _cursor.getString(_cursorIndexOfCondition);
        final double _tmpWindSpeed;
        _tmpWindSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        final Double _tmpWindGust;
        // Checked before reading because getDouble would turn NULL into 0.0, losing the difference
        // between no gust value and a gust of zero.
        if (_cursor.isNull(_cursorIndexOfWindGust)) {
          _tmpWindGust = null;
        } else {
          _tmpWindGust = _cursor.getDouble(_cursorIndexOfWindGust);
        }
        final String _tmpWindDir;
        _tmpWindDir = _cursor.getString(_cursorIndexOfWindDir);
        final int _tmpPressureMm;
        _tmpPressureMm = _cursor.getInt(_cursorIndexOfPressureMm);
        final int _tmpPressurePa;
        _tmpPressurePa = _cursor.getInt(_cursorIndexOfPressurePa);
        final int _tmpHumidity;
        _tmpHumidity = _cursor.getInt(_cursorIndexOfHumidity);
        final int _tmpUvIndex;
        _tmpUvIndex = _cursor.getInt(_cursorIndexOfUvIndex);
        final int _tmpSoilTemp;
        _tmpSoilTemp = _cursor.getInt(_cursorIndexOfSoilTemp);
        final double _tmpSoilMoisture;
        _tmpSoilMoisture = _cursor.getDouble(_cursorIndexOfSoilMoisture);
        final double _tmpPrecMm;
        _tmpPrecMm = _cursor.getDouble(_cursorIndexOfPrecMm);
        final int _tmpPrecPeriod;
        _tmpPrecPeriod = _cursor.getInt(_cursorIndexOfPrecPeriod);
        final int _tmpPrecProb;
        _tmpPrecProb = _cursor.getInt(_cursorIndexOfPrecProb);
        // Arguments follow the table's column order; since many are ints of the same type,
        // swapping two here would still compile but mix up fields.
        _item = new HourlyForecast(_tmpId,_tmpForecastItemId,_tmpHour,_tmpHourTimeStamp,_tmpTemp,_tmpFeelsLike,_tmpForecastIconType,_tmpCondition,_tmpWindSpeed,_tmpWindGust,_tmpWindDir,_tmpPressureMm,_tmpPressurePa,_tmpHumidity,_tmpUvIndex,_tmpSoilTemp,_tmpSoilMoisture,_tmpPrecMm,_tmpPrecPeriod,_tmpPrecProb);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
