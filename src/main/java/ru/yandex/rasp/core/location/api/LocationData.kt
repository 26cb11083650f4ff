/*
 * Wraps an optional Android Location; isEmpty reports whether none is held.
 */
package ru.yandex.rasp.core.location.api

import android.location.Location

data class LocationData(val location: Location? = null) {
    val isEmpty: Boolean
        get() = location == null
}
