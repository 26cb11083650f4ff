/*
 * Sends the device's last known location with each request as latitude and longitude joined by
 * "&", for example "55.75&37.62". When no location is known, null is passed to the imported
 * addHeader extension instead of a value.
 */
package ru.yandex.rasp.core.network.impl.location

import okhttp3.Interceptor
import okhttp3.Response
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.core.network.impl.addHeader

internal class LocationInterceptor(
    private val locationManager: LocationManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val location = locationManager.getLastLocation().location
        val headerValue = location?.let { "${it.latitude}&${it.longitude}" }
        val requestWithLocation = chain.request().newBuilder()
            .addHeader(LOCATION_HEADER, headerValue)
            .build()
        return chain.proceed(requestWithLocation)
    }

    companion object {
        private const val LOCATION_HEADER = "X-Travel-Location"
    }
}
