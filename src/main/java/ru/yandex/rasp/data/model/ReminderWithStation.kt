package ru.yandex.rasp.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A reminder with the stations its arrival_id and departure_id point to; either is null when no
 * station row has that id.
 */
data class ReminderWithStation(
    @Embedded
    val reminder: Reminder,
    @Relation(
        entity = Station::class,
        parentColumn = "arrival_id",
        entityColumn = "id"
    )
    val arrivalStation: StationWithStationTypeData?,
    @Relation(
        entity = Station::class,
        parentColumn = "departure_id",
        entityColumn = "id"
    )
    val departureStation: StationWithStationTypeData?
) {
    /**
     * The station the reminder rings for.
     */
    val station: Station?
        get() = arrivalStation?.station
}
