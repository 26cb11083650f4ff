/*
 * Loads a forecast's items and attaches each item's hourly forecasts, running one hourly query per
 * item. Items are inserted with replace-on-conflict.
 */
package ru.yandex.weatherlib.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.yandex.weatherlib.model.ForecastItem

@Dao
interface ForecastItemDao {

    @Query("SELECT * FROM forecast_item WHERE forecast_id = :forecastId")
    fun getForecastItemsByForecastId(forecastId : Int) : List<ForecastItem>?

    @Transaction
    fun getForecastItemsWithHourlyByForecastId(hourlyForecastDao : HourlyForecastDao, forecastId : Int) : List<ForecastItem>?{
        val forecastItems = getForecastItemsByForecastId(forecastId)
        // When the item query gives null, the method returns null. An empty list is returned as
        // is, with no hourly lookups.
        if(forecastItems != null) {
            for (forecastItem in forecastItems) {
                val hourlyForecasts =
                    hourlyForecastDao.getHourlyForecastsByForecastItemId(forecastItem.id)
                // Items with no hourly rows keep their existing hourlyForecasts value.
                if (hourlyForecasts != null && hourlyForecasts.isNotEmpty()) {
                    forecastItem.hourlyForecasts = hourlyForecasts
                }
            }
            return forecastItems
        }
        return null
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForecastItem(forecastItem: ForecastItem) : Long

    @Delete
    fun deleteForecastItem(forecastItem: ForecastItem)

    /**
     * Returns one row id per inserted item, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForecastItems(forecastItems: List<ForecastItem>): List<Long>

}
