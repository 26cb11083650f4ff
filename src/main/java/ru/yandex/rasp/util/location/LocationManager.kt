/*
 * Provides the user's location as a Single that falls back to an empty LocationData when there is
 * no source, a needed permission is missing or a step fails. Otherwise it checks location
 * settings, then waits up to one second for the first update, and requests are shared for five
 * seconds.
 */
package ru.yandex.rasp.util.location

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import ru.yandex.rasp.model.LocationData
import ru.yandex.rasp.process.ProcessManager
import ru.yandex.rasp.util.PermissionHelper

import timber.log.Timber

/**
 * Класс для получения местоположения с возможным запросом пользователя на включение геолокации
 */
class LocationManager(
    private val locationSource: ILocationSource?,
    private val permissionHelper: PermissionHelper,
    private val processManager: ProcessManager,
    private val locationDialogState: ILocationServiceDialogState?,
) {

    /**
     * Because of cache(), all subscribers within the reuse window share one run of this request.
     */
    @Volatile
    private var cachedLocation: Single<LocationData>? = null

    @Volatile
    private var lastLocationTime = 0L

    private val defaultLocationData = LocationData()

    private fun fallbackToDefaultLocation(error: Throwable): LocationData {
        return defaultLocationData
    }

    /**
     * Only settings-check errors reach this, as buildLocationSingle maps its own errors to the
     * default.
     */
    private fun resolveLocationException(t: Throwable): LocationData {
        processManager.getCurrentActivity()?.let { activity ->
            Timber.d("resolveLocationException")
            locationDialogState?.let { dialogState ->
                if (!dialogState.isDialogShown() && locationSource?.resolveException(activity, t) == true) {
                    dialogState.onDialogShown()
                }
            }
        }
        return fallbackToDefaultLocation(t)
    }

    private fun buildLocationSingle(): Single<LocationData> {
        // getLocation returns early when locationSource is null, so this assertion holds for its
        // calls.
        val source = locationSource!!
        // An empty or failing stream, or no update within one second, yields the default.
        return source.updateLocation()
            .firstOrError()
            .timeout(1L, TimeUnit.SECONDS)
            .subscribeOn(source.scheduler())
            .onErrorReturn(::fallbackToDefaultLocation)
    }

    @Synchronized
    fun getLocation(): Single<LocationData> {
        if (locationSource == null ||
            locationSource.isPermissionRequired() && !permissionHelper.hasLocationPermission()
        ) {
            return Single.just(defaultLocationData)
        }

        // For example, a call at 12000 ms reuses a request started at 8000 ms, while one at 13000
        // ms starts a new one.
        val now = System.currentTimeMillis()

        // Reuse the pending or finished request if it was started less than 5 seconds ago
        if (cachedLocation != null && now - lastLocationTime < 5000L) {
            Timber.d("lastKnownLocation")
            return cachedLocation!!
        } else {
            Timber.d("getLocation")
            lastLocationTime = now
            cachedLocation = locationSource.checkLocationSettings()
                .andThen(buildLocationSingle())
                .onErrorReturn(::resolveLocationException)
                .cache()
            return cachedLocation!!
        }
    }
}
