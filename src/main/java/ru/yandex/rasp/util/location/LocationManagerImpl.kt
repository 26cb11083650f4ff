/*
 * Supplies the device location as RxJava Singles and falls back to an empty default LocationData
 * when there is no source, no permission or no result. requestLocation runs checkSettings and then
 * getLastKnownLocationSingle, and stores each result in LocationCache. Calls that arrive within
 * five seconds of a fresh fetch share that fetch's cached Single. getLastLocation reads only the
 * cache.
 */
package ru.yandex.rasp.util.location

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.process.ProcessManager
import ru.yandex.rasp.util.PermissionHelper
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LocationManagerImpl(
    private val locationSource: ILocationSource?,
    private val permissionHelper: PermissionHelper,
    private val processManager: ProcessManager,
    private val locationDialogState: ILocationServiceDialogState?,
    private val locationCache: LocationCache,
) : LocationManager {

    /**
     * One shared fallback instance. When a fetch fails, this instance is also written to the
     * cache.
     */
    private val defaultLocation = LocationData()

    @Volatile
    private var lastRequestTime = 0L

    @Volatile
    private var lastLocationSingle: Single<LocationData>? = null

    /**
     * Synchronized so that two threads cannot both start a fresh fetch and overwrite
     * lastRequestTime and lastLocationSingle.
     */
    @Synchronized
    override fun requestLocation(): Single<LocationData> {
        // A fetch starts when the source exists and is either unavailable or permission is
        // granted. getLastLocation clears the cache under exactly the opposite condition.
        if (locationSource != null
            && (!locationSource.isAvailable() || permissionHelper.hasLocationPermission())
        ) {
            val requestTime = System.currentTimeMillis()
            val lastKnownLocation = lastLocationSingle

            // Requests started shortly after the previous one share its cached result
            if (lastKnownLocation != null && requestTime - lastRequestTime < MIN_REQUEST_DELAY_MS) {
                // Example: a fetch starts at 10 000 ms. A call at 13 000 ms gets the same Single.
                // A call at 15 000 ms starts a new fetch, because the window counts from the last
                // fresh fetch and not from the last call.
                Timber.i("lastKnownLocation")
                return lastKnownLocation
            } else {
                Timber.i("getLocation")
                lastRequestTime = requestTime
                // cache() lets every subscriber share one run and replays its result. Errors from
                // checkSettings reach resolveLocationException, which yields the default.
                lastLocationSingle = locationSource.checkSettings()
                    .andThen(getLastKnownLocationSingle())
                    .onErrorReturn(::resolveLocationException)
                    .cache()
                return lastLocationSingle!!
            }
        } else {
            return Single.just(defaultLocation)
        }
    }

    override fun ensureEnabled(): Completable {
        return if (locationSource != null) {
            getLastKnownLocationSingle().ignoreElement()
        } else {
            Completable.complete()
        }
    }

    /**
     * Takes the first emitted location within one second. On timeout or error it uses
     * getLocationOnce, and if that also fails it uses the default. getLocationOnce() is called
     * when the chain is built, not when the timeout fires. Each success, including the default,
     * updates the cache.
     */
    private fun getLastKnownLocationSingle(): Single<LocationData> {
        return locationSource!!.observeLocation()
            .doOnNext(::logFetchedLocation)
            .firstOrError()
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .onErrorResumeNext(locationSource.getLocationOnce())
            .onErrorReturn { defaultLocation }
            .doOnSuccess(locationCache::updateLocation)
    }

    /**
     * Asks the source to resolve the error only when an activity is in the foreground. The dialog
     * is marked shown only if resolveException returns true. The caller always receives the
     * default.
     */
    private fun resolveLocationException(throwable: Throwable): LocationData {
        val currentActivity: Activity? = processManager.getCurrentActivity()

        if (currentActivity != null) {
            Timber.i("resolveLocationException")
            if (locationDialogState != null
                && !locationDialogState.shouldShowDialog()
                && locationSource!!.resolveException(currentActivity, throwable)
            ) {
                locationDialogState.markDialogShown()
            }
        }

        return defaultLocation
    }

    override fun getLastLocation(): LocationData {
        if (locationSource == null
            || (locationSource.isAvailable() && !permissionHelper.hasLocationPermission())
        ) {
            locationCache.clear()
        }

        return locationCache.getLocation()
    }

    companion object {
        private const val MIN_REQUEST_DELAY_MS = 5_000L
        private const val TIMEOUT_SECONDS = 1L

        private fun logFetchedLocation(data: LocationData) {
            Timber.d("Fetched location: $data")
        }
    }
}
