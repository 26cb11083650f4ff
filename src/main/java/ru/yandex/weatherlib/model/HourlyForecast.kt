/*
 * Holds one hour of a forecast in a single class that is both the Gson target for JSON hourly
 * entries and the Room row of the hourly_forecast table. Each row hangs off a ForecastItem through
 * forecast_item_id. The Columns constants feed both the SerializedName and ColumnInfo annotations,
 * so for most fields the JSON key and the column name are the same string.
 */
package ru.yandex.weatherlib.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.google.gson.annotations.SerializedName

import ru.yandex.weatherlib.db.WeatherConverter

/**
 * Deleting a ForecastItem row also deletes every hourly row whose forecast_item_id points at it,
 * and inserting a row whose forecast_item_id matches no ForecastItem id fails the foreign-key
 * check.
 */
@Entity(
    tableName = HourlyForecast.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = ForecastItem::class,
            parentColumns = ["id"],
            childColumns = ["forecast_item_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Makes the converters in WeatherConverter available to Room for the fields of this entity.
 */
@TypeConverters(WeatherConverter::class)
class HourlyForecast(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = Columns.ID)
    val id: Long,

    @SerializedName("forecast_item_id")
    @ColumnInfo(name = Columns.FORECAST_ITEM_ID)
    var forecastItemId: Long,

    @SerializedName(Columns.HOUR)
    @ColumnInfo(name = Columns.HOUR)
    val hour: String,

    @SerializedName("hour_ts")
    @ColumnInfo(name = Columns.HOUR_TS)
    val hourTimeStamp: Int,

    @SerializedName(Columns.TEMP)
    @ColumnInfo(name = Columns.TEMP)
    val temp: Int,

    @SerializedName(Columns.FEELS_LIKE)
    @ColumnInfo(name = Columns.FEELS_LIKE)
    val feelsLike: Int,

    @SerializedName(Columns.ICON)
    @ColumnInfo(name = Columns.ICON)
    val forecastIconType: ForecastIcon,

    @SerializedName(Columns.CONDITION)
    @ColumnInfo(name = Columns.CONDITION)
    val condition: String,

    @SerializedName(Columns.WIND_SPEED)
    @ColumnInfo(name = Columns.WIND_SPEED)
    val windSpeed: Double,

    @SerializedName(Columns.WIND_GUST)
    @ColumnInfo(name = Columns.WIND_GUST)
    val windGust: Double?,

    @SerializedName(Columns.WIND_DIR)
    @ColumnInfo(name = Columns.WIND_DIR)
    val windDir: String,

    @SerializedName(Columns.PRESSURE_MM)
    @ColumnInfo(name = Columns.PRESSURE_MM)
    val pressureMm: Int,

    @SerializedName(Columns.PRESSURE_PA)
    @ColumnInfo(name = Columns.PRESSURE_PA)
    val pressurePa: Int,

    @SerializedName(Columns.HUMIDITY)
    @ColumnInfo(name = Columns.HUMIDITY)
    val humidity: Int,

    @SerializedName(Columns.UV_INDEX)
    @ColumnInfo(name = Columns.UV_INDEX)
    val uvIndex: Int,

    @SerializedName(Columns.SOIL_TEMP)
    @ColumnInfo(name = Columns.SOIL_TEMP)
    val soilTemp: Int,

    @SerializedName(Columns.SOIL_MOISTURE)
    @ColumnInfo(name = Columns.SOIL_MOISTURE)
    val soilMoisture: Double,

    @SerializedName(Columns.PREC_MM)
    @ColumnInfo(name = Columns.PREC_MM)
    val precMm: Double,

    @SerializedName(Columns.PREC_PERIOD)
    @ColumnInfo(name = Columns.PREC_PERIOD)
    val precPeriod: Int,

    @SerializedName(Columns.PREC_PROB)
    @ColumnInfo(name = Columns.PREC_PROB)
    val precProb: Int
) {
    companion object {
        const val TABLE_NAME = "hourly_forecast"
    }

    // The names are const so they can be used inside the annotations above.
    class Columns {
        companion object {
            /**
             * With autoGenerate on a non-null Long, Room treats an id of 0 as unset and assigns a
             * new key on insert.
             */
            const val ID = "id"
            /**
             * Also the JSON key of forecastItemId, the only var field, whose value must equal an
             * existing ForecastItem id when the row is inserted.
             */
            const val FORECAST_ITEM_ID = "forecast_item_id"
            const val HOUR = "hour"
            /**
             * The timestamp is read from the JSON key hour_ts but stored in the column date_ts, so
             * SQL against this table must use date_ts.
             */
            const val HOUR_TS = "date_ts"
            const val TEMP = "temp"
            const val FEELS_LIKE = "feels_like"
            const val ICON = "icon"
            const val CONDITION = "condition"
            const val WIND_SPEED = "wind_speed"
            /**
             * windGust is the only nullable value, so this is the only column that accepts NULL.
             */
            const val WIND_GUST = "wind_gust"
            const val WIND_DIR = "wind_dir"
            const val PRESSURE_MM = "pressure_mm"
            const val PRESSURE_PA = "pressure_pa"
            const val HUMIDITY = "humidity"
            const val UV_INDEX = "uv_index"
            const val SOIL_TEMP = "soil_temp"
            const val SOIL_MOISTURE = "soil_moisture"
            const val PREC_MM = "prec_mm"
            const val PREC_PERIOD = "prec_period"
            const val PREC_PROB = "prec_prob"
        }
    }
}
