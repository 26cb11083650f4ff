/*
 * Describes a selectable point: its point key, which is persisted, plus display names and a
 * station-or-city type.
 */
package ru.yandex.rasp.feature.verticals.trains.station.api

data class TrainsStation(
    val pointKey: String,
    val slug: String,
    val type: Type,
    val name: String,
    val city: String?,
    val region: String,
    val country: String?
) {

    enum class Type {
        STATION, CITY
    }
}
