/*
 * Lets Room store a ForecastIcon column as its icon string and rebuild it on read.
 */
package ru.yandex.weatherlib.db

import androidx.room.TypeConverter
import ru.yandex.weatherlib.model.ForecastIcon

internal class WeatherConverter {

    @TypeConverter
    fun forecastIconToString(forecastIcon: ForecastIcon): String {
        return forecastIcon.icon
    }

    @TypeConverter
    fun stringToForecastIcon(forecastIconStr: String): ForecastIcon {
        // The !! throws NullPointerException when a stored string matches no ForecastIcon.
        return ForecastIcon.getByValue(forecastIconStr)!!
    }
}
