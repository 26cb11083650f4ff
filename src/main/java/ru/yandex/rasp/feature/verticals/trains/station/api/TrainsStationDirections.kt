/*
 * Holds the departure and arrival stations, and either one may be null.
 */
package ru.yandex.rasp.feature.verticals.trains.station.api

data class TrainsStationDirections(
    val from: TrainsStation?,
    val to: TrainsStation?
)
