/*
 * Defines the Room database holding the forecast, forecast item and hourly forecast tables, and
 * hands out one DAO per table.
 */
package ru.yandex.weatherlib.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.yandex.weatherlib.db.dao.ForecastDao
import ru.yandex.weatherlib.db.dao.ForecastItemDao
import ru.yandex.weatherlib.db.dao.HourlyForecastDao
import ru.yandex.weatherlib.model.Forecast
import ru.yandex.weatherlib.model.ForecastItem
import ru.yandex.weatherlib.model.HourlyForecast

/**
 * Room checks this version against the stored schema, so changing these entities means raising it
 * and supplying a migration.
 */
@Database(
    entities = [
        Forecast::class,
        ForecastItem::class,
        HourlyForecast::class
    ],
    version = 1
)
abstract class WeatherDatabase : RoomDatabase() {

    abstract fun forecastDao(): ForecastDao

    abstract fun forecastItemDao(): ForecastItemDao

    abstract fun hourlyForecastDao(): HourlyForecastDao
}
