/*
 * Maps one forecast to the JSON response (via Gson) and to a row in the Room table forecast. Room
 * flattens info into columns named with FORECAST_INFO_PREFIX and skips forecastItems because of
 * @Ignore. The daily items must therefore be saved as ForecastItem rows whose forecast_id points
 * to id, and deleting the forecast cascades to them.
 */
package ru.yandex.weatherlib.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "forecast")
class Forecast(

    // Поле отсутствует
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = Columns.ID)
    var id: Int = 0,

    // Поле отсутствует
    @ColumnInfo(name = Columns.GEO_ID)
    var geoId: Int? = null,

    // Поле отсутствует
    @ColumnInfo(name = Columns.LATITUDE)
    var latitude: Double? = null,

    // Поле отсутствует
    @ColumnInfo(name = Columns.LONGITUDE)
    var longitude: Double? = null,

    // Поле отсутствует
    // Время последнего сохранения
    @ColumnInfo(name = Columns.SAVED_TIME)
    var savedTime: Long? = null,

    // Поле отсутствует
    @ColumnInfo(name = Columns.LIMIT)
    var limit: Int? = null,

    // Текущее время сервера в формате unixtime.
    @SerializedName("now")
    @ColumnInfo(name = Columns.NOW)
    var now: Long = 1L,

    // Строковое представление поля now.
    @SerializedName("now_dt")
    @ColumnInfo(name = Columns.NOW_DT)
    var nowDatetime: String = "",

    @SerializedName("info")
    @Embedded(prefix = FORECAST_INFO_PREFIX)
    var info: ForecastInfo? = null,

    @SerializedName("forecasts")
    @Ignore
    var forecastItems: List<ForecastItem>? = null
) {

    companion object {
        const val TABLE_NAME = "forecast"
        /**
         * Nested prefixes add up, so ForecastInfo's tz_info_ columns start with
         * forecast_info_tz_info_.
         */
        const val FORECAST_INFO_PREFIX = "forecast_info_"
    }

    class Columns {
        companion object {
            const val ID = "id"
            const val GEO_ID = "geo_id"
            const val LATITUDE = "latitude"
            const val LONGITUDE = "longitude"
            const val SAVED_TIME = "saved_time"
            const val LIMIT = "limit"
            const val NOW = "now"
            /**
             * Column for nowDatetime; the table uses this string, not the constant's name.
             */
            const val NOW_DT = "to_rasp_code"
        }
    }
}
