package ru.yandex.rasp.util

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri

class DriveAppUtils(private val context: Context) {

    /**
     * True when an installed app opens the offer's deep link.
     */
    fun isDriveAppInstalled(deepLink: String?): Boolean {
        if (deepLink.isNullOrEmpty()) return false
        return Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).resolveActivity(context.packageManager) != null
    }

    companion object {

        /**
         * Cars are offered around a point only this close to the station, in metres.
         */
        private const val MAX_DISTANCE_METERS = 1000f

        /**
         * True when the point where cars were looked up lies within MAX_DISTANCE_METERS of the
         * station.
         */
        @JvmStatic
        fun isNearby(latitude: Double, longitude: Double, stationLatitude: Double, stationLongitude: Double): Boolean {
            return distance(latitude, longitude, stationLatitude, stationLongitude) <= MAX_DISTANCE_METERS
        }

        /**
         * True when the user's location lies within MAX_DISTANCE_METERS of the station.
         */
        @JvmStatic
        fun checkDistance(latitude: Double, longitude: Double, stationLatitude: Double, stationLongitude: Double): Boolean {
            return distance(latitude, longitude, stationLatitude, stationLongitude) <= MAX_DISTANCE_METERS
        }

        private fun distance(latitude: Double, longitude: Double, toLatitude: Double, toLongitude: Double): Float {
            val results = FloatArray(1)
            Location.distanceBetween(latitude, longitude, toLatitude, toLongitude, results)
            return results[0]
        }
    }
}
