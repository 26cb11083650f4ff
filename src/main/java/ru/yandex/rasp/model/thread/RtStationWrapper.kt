/*
 * Pairs an RtStation with weather info that can be replaced later.
 */
package ru.yandex.rasp.model.thread

import ru.yandex.rasp.data.model.RtStation

data class RtStationWrapper(
    val rtStation: RtStation,
    var weatherInfo: TripThreadWeatherInfo?
)
