/*
 * Keeps the last known location in memory and in Prefs as a "longitude&latitude" string together
 * with its save time, and treats it as stale once cacheLifetimeMs has passed. Both values are read
 * from Prefs lazily on first access, and the public methods are synchronized.
 */
package ru.yandex.rasp.util.location

import android.location.Location
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.util.lockedLazyProperty
import ru.yandex.rasp.util.preferences.Prefs

class LocationCache(
    private val cacheLifetimeMs: Long
) {

    private var lastLocation: LocationData? by lockedLazyProperty {
        Prefs.location?.let { parseLocation(it) }
            ?: LocationData()
    }
    private var createdAtMs: Long by lockedLazyProperty { Prefs.locationCreatedAt }

    private fun parseLocation(value: String): LocationData? {
        if (value.isBlank()) return LocationData()
        val splitLocation = value.split("&")
        if (splitLocation.size == 2) {
            return LocationData(Location("cache").apply {
                longitude = splitLocation[0].toDouble()
                latitude = splitLocation[1].toDouble()
            })
        } else {
            throw IllegalArgumentException("Invalid location string")
        }
    }

    private val isExpired: Boolean
        get() {
            // Example: with a lifetime of 60000 and a save time of 1000, the entry expires once
            // the clock passes 61000; a cleared save time of 0 counts as expired for any current
            // clock.
            return createdAtMs + cacheLifetimeMs < System.currentTimeMillis()
        }

    @Synchronized
    fun getLocation(): LocationData {
        if (lastLocation!!.isEmpty) {
            return lastLocation!!
        }
        if (isExpired) {
            clear()
        }
        return lastLocation!!
    }

    @Synchronized
    fun clear() {
        lastLocation = null
        createdAtMs = 0

        Prefs.location = null
        Prefs.locationCreatedAt = 0
    }

    @Synchronized
    fun updateLocation(locationData: LocationData) {
        // Updates without a location are ignored, so they neither overwrite the cache nor refresh
        // its timestamp.
        if (locationData.location == null) {
            return
        }
        lastLocation = locationData

        Prefs.location = formatLocation(locationData)

        createdAtMs = System.currentTimeMillis()
        Prefs.locationCreatedAt = createdAtMs
    }

    private fun formatLocation(locationData: LocationData): String? {
        val location = locationData.location

        if (location != null) {
            // Longitude goes first to match the order that parseLocation reads.
            return location.longitude.toString() + "&" + location.latitude
        } else {
            return null
        }
    }
}
