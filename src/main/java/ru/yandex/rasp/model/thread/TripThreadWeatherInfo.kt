/*
 * Holds an ESR code, a SHOW or HIDE state and an optional hourly forecast.
 */
package ru.yandex.rasp.model.thread

import ru.yandex.weatherlib.model.HourlyForecast

data class TripThreadWeatherInfo(
    val esrCode: String,
    val state: TripThreadWeatherState,
    val hourlyForecast: HourlyForecast?
)
