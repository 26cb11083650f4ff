/*
 * Reads, writes and expires cached forecasts, and assembles the full forecast tree on read. A
 * forecast row is found by coordinates or geo id; its items then come from ForecastItemDao, which
 * attaches hourly rows from HourlyForecastDao, so callers pass both DAOs. Expiry deletes rows
 * where currentTime minus saved_time exceeds timeToLive, with both in one unit: for example, 1000
 * - 900 = 100 > 50 removes the row.
 */
package ru.yandex.weatherlib.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.yandex.weatherlib.model.Forecast

@Dao
interface ForecastDao {

    /**
     * Each axis matches within 0.0001 inclusive, so a stored 55.75125 is found by a query for
     * 55.7512.
     */
    @Query("SELECT * FROM forecast WHERE ABS(latitude - :latitude) <= 0.0001 AND ABS(longitude - :longitude) <= 0.0001")
    fun getForecastByLatLon(
        latitude: Double,
        longitude: Double
    ): Forecast?

    @Query("SELECT * FROM forecast WHERE geo_id = :geoId")
    fun getForecastByGeoId(geoId: Int): Forecast?

    @Query("DELETE FROM forecast WHERE (:currentTime - saved_time) > :timeToLive")
    fun deleteOldForecasts(currentTime: Long, timeToLive: Long)

    /**
     * REPLACE overwrites a row with the same primary key, and the call returns the inserted row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertForecast(forecast: Forecast):  Long

    @Delete
    fun deleteForecast(forecast: Forecast)

    @Transaction
    fun getForecastWithItemsByLatLon(forecastItemDao : ForecastItemDao, hourlyForecastDao: HourlyForecastDao, latitude: Double, longitude: Double) : Forecast? {
        val forecast = getForecastByLatLon(latitude, longitude)
        if(forecast != null) {
            fetchForecastItems(forecastItemDao, hourlyForecastDao, forecast)
            return forecast
        }
        return null
    }

    @Transaction
    fun getForecastWithItemsByGeoId(forecastItemDao : ForecastItemDao, hourlyForecastDao: HourlyForecastDao, geoId: Int) : Forecast? {
        val forecast = getForecastByGeoId(geoId)
        if(forecast != null) {
            fetchForecastItems(forecastItemDao, hourlyForecastDao, forecast)
            return forecast
        }
        return null
    }

    @Transaction
    private fun fetchForecastItems(forecastItemDao : ForecastItemDao, hourlyForecastDao: HourlyForecastDao, forecast: Forecast) {
        val forecastItems = forecastItemDao.getForecastItemsWithHourlyByForecastId(hourlyForecastDao, forecast.id)
        // A null or empty item list leaves forecast.forecastItems as the entity already holds it.
        if(forecastItems != null && forecastItems.isNotEmpty()) {
            forecast.forecastItems = forecastItems
        }
    }
}
