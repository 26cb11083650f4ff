/*
 * Computes straight-line distances between coordinates and turns them into localized metre or
 * kilometre strings, with -1 meaning no location.
 */
package ru.yandex.rasp.util.location

import android.location.Location
import java.text.DecimalFormat
import ru.yandex.rasp.App
import ru.yandex.rasp.R

object DistanceUtil {

    private val meterFormat = DecimalFormat("#")
    private val oneDecimalFormat = DecimalFormat("#.#")
    private val wholeFormat = DecimalFormat("#")

    @JvmStatic
    fun distanceBetween(
        fromLat: Double?,
        fromLong: Double?,
        toLat: Double?,
        toLong: Double?
    ): Float {

        // Any null coordinate yields -1 instead of a distance; otherwise Location.distanceBetween
        // writes the result in metres into the first array slot.
        return if (fromLat != null && fromLong != null && toLat != null && toLong != null) {
            val results = FloatArray(1)
            Location.distanceBetween(
                fromLat, fromLong,
                toLat, toLong,
                results
            )
            results[0]
        } else {
            -1F
        }
    }

    @JvmStatic
    fun formatDistance(distanceMeters: Float): String? {
        val context = App.getInstance()
        val distanceKm = distanceMeters / 1000
        // Examples: 850 gives a metre string with "850", 1500 gives "1.5" km and 123456 gives
        // "123" km; the decimal separator follows the formatters' default locale.
        return when {
            distanceMeters < 0 -> {
                // It means no location available
                null
            }
            distanceMeters < 1_000 -> {
                context.getString(R.string.station_distance_format_m, meterFormat.format(distanceMeters))
            }
            distanceKm >= 100 -> {
                context.getString(R.string.station_distance_format_km, wholeFormat.format(distanceKm))
            }
            else -> {
                context.getString(R.string.station_distance_format_km, oneDecimalFormat.format(distanceKm))
            }
        }
    }
}
