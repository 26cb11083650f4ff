/*
 * Checks whether a location lies within a configured distance of a station, and whether a date
 * passes a fixed time-window test.
 */
package ru.yandex.rasp.util

import android.location.Location

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime

import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.util.preferences.Prefs

@Singleton
class UgcHelper @Inject constructor() {
    /**
     * Read from Prefs once, when the helper is created, and compared with distanceTo's result in
     * metres.
     */
    private val maxDistance = Prefs.ugcMaxDistance

    /**
     * -15 minutes is -900000 ms and 5 minutes is 300000 ms; they are passed as the lower and upper
     * offsets to TimeUtil.isWithinOffsets.
     */
    private val minTimeOffsetMillis = TimeUnit.MINUTES.toMillis(-15)
    private val maxTimeOffsetMillis = TimeUnit.MINUTES.toMillis(5)

    fun isNear(iAmHere: Location, stationId: String, longitude: Double, latitude: Double): Boolean {
        // The constructor argument is the Location provider name; only the coordinates set below
        // affect distanceTo.
        val station = Location(stationId)
        station.longitude = longitude
        station.latitude = latitude
        return iAmHere.distanceTo(station) <= maxDistance
    }

    fun isAtStation(iAmHere: Location, currentStation: Station): Boolean {
        return isNear(iAmHere, currentStation.id, currentStation.longitude, currentStation.latitude)
    }

    fun isWithinTimeWindow(itemDate: ZonedDateTime): Boolean {
        return TimeUtil.isWithinOffsets(
            itemDate.toInstant().toEpochMilli(),
            minTimeOffsetMillis,
            maxTimeOffsetMillis
        )
    }
}
