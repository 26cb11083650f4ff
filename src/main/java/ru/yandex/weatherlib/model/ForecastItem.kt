package ru.yandex.weatherlib.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Сутки
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Forecast::class,
        parentColumns = arrayOf(Forecast.Columns.ID),
        childColumns = arrayOf(ForecastItem.Columns.FORECAST_ID),
        onDelete = ForeignKey.CASCADE
    )],
    tableName = ForecastItem.TABLE_NAME
)
class ForecastItem(

    // Поле отсутствует
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = Columns.ID)
    var id: Long = 0,

    // Поле отсутствует
    // Id прогноза, к которому относятся данные сутки
    @ColumnInfo(name = Columns.FORECAST_ID)
    var forecastId: Long = 0,

    // Дата, к которой относится прогноз.
    @SerializedName("date")
    @ColumnInfo(name = Columns.DATE)
    var date: String = "",

    // Дата, к которой относится прогноз, в формате unixtime.
    @SerializedName("date_ts")
    @ColumnInfo(name = Columns.DATE_TS)
    var dateTimestamp: Long = 0,

    // Номер недели.
    @SerializedName("week")
    @ColumnInfo(name = Columns.WEEK)
    var week: Int = 0,

    // Время восхода Солнца, локальное время геообъекта.
    @SerializedName("sunrise")
    @ColumnInfo(name = Columns.SUNRISE)
    var sunrise: String = "",

    // Время захода Солнца, локальное время геообъекта.
    @SerializedName("sunset")
    @ColumnInfo(name = Columns.SUNSET)
    var sunset: String = "",

    // Время начала восхода, локальное время геообъекта.
    @SerializedName("rise_begin")
    @ColumnInfo(name = Columns.RISE_BEGIN)
    var riseBegin: String = "",

    // Время конца захода, локальное время геообъекта.
    @SerializedName("set_end")
    @ColumnInfo(name = Columns.SET_END)
    var setEnd: String = "",

    // Цифровой код фазы Луны.
    @SerializedName("moon_code")
    @ColumnInfo(name = Columns.MOON_CODE)
    var moonCode: Int? = null,

    // Текстовый код фазы Луны.
    @SerializedName("moon_text")
    @ColumnInfo(name = Columns.MOON_TEXT)
    var moonText: String? = null,

    // Часовые данные.
    @SerializedName("hours")
    @Ignore
    var hourlyForecasts: List<HourlyForecast>? = listOf()
) {

    companion object {
        const val TABLE_NAME = "forecast_item"
    }

    class Columns {
        companion object {
            const val ID = "id"
            /**
             * Used as the foreign key's child column. It must stay paired with
             * Forecast.Columns.ID.
             */
            const val FORECAST_ID = "forecast_id"
            const val DATE = "date"
            const val DATE_TS = "date_ts"
            const val WEEK = "week"
            const val SUNRISE = "sunrise"
            const val SUNSET = "sunset"
            const val RISE_BEGIN = "rise_begin"
            const val SET_END = "set_end"
            const val MOON_CODE = "moon_code"
            const val MOON_TEXT = "moon_text"
        }
    }
}
