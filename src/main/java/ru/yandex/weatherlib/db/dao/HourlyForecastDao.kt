/*
 * Stores hourly forecast rows and reads back those that belong to one forecast item.
 */
package ru.yandex.weatherlib.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.yandex.weatherlib.model.HourlyForecast

@Dao
interface HourlyForecastDao {

    /**
     * forecastId is matched against forecast_item_id; ForecastItemDao passes each item's id here.
     */
    @Query("SELECT * FROM hourly_forecast WHERE forecast_item_id = :forecastId")
    fun getHourlyForecastsByForecastItemId(forecastId : Long) : List<HourlyForecast>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHourlyForecast(hourlyForecast: HourlyForecast)

    @Delete
    fun deleteHourlyForecast(hourlyForecast: HourlyForecast)

    /**
     * With REPLACE, any row that shares a primary key with a stored one overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHourlyForecasts(hourlyForecasts: List<HourlyForecast>)

}
