/*
 * Implements ILocationSource on Google Play services by turning callback-based and Task-based APIs
 * into RxJava types. One lazily built single-update request drives both the settings check and the
 * location updates. When checkSettings fails, resolveException can open the system dialog that
 * fixes the settings. observeLocation streams from the fused provider until disposal, while
 * getLocationOnce returns the last known location, which may be null.
 */
package ru.yandex.rasp.util.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import ru.yandex.rasp.core.location.api.LocationData
import timber.log.Timber

/**
 * Lint's permission check is suppressed and no permission check is made here, so callers must hold
 * location permission before subscribing.
 */
@SuppressLint("MissingPermission")
class GmsLocationSource(
    private val settingsClient: SettingsClient,
    private val fusedLocationProviderClient: FusedLocationProviderClient
) : ILocationSource {

    /**
     * Built on first use and then reused, so the settings check and the location updates share one
     * request object.
     */
    private val locationRequestLazy = lazy { createLocationRequest() }
    private val settingsRequestLazy = lazy { createSettingsRequest() }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            // Limits each registration to a single location update.
            setNumUpdates(1)
            setInterval(LOCATION_INTERVAL)
            setPriority(100)
        }
    }

    private fun createSettingsRequest(): LocationSettingsRequest {
        return LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()
    }

    private val locationRequest
        get() = locationRequestLazy.value

    private val settingsRequest
        get() = settingsRequestLazy.value

    override fun checkSettings(): Completable {
        return Completable.create { checkSettings(it) }
    }

    private fun checkSettings(emitter: CompletableEmitter) {
        settingsClient.checkLocationSettings(settingsRequest).addOnCompleteListener {
            onSettingsTask(emitter, it)
        }
    }

    /**
     * A failed or cancelled task becomes onError; a cancelled task carries no exception, hence the
     * IllegalStateException fallback.
     */
    private fun onSettingsTask(emitter: CompletableEmitter, response: Task<*>) {
        if (response.isSuccessful) {
            emitter.onComplete()
        } else {
            emitter.onError(response.exception ?: IllegalStateException("Location settings check was cancelled"))
        }
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun observeLocation(): Observable<LocationData> {
        return Observable.create { startLocationUpdates(it) }
    }

    /**
     * Updates arrive on the main looper. Because the request allows one update, the Observable
     * emits at most once but never completes on its own, and disposing it unregisters the
     * callback.
     */
    private fun startLocationUpdates(emitter: ObservableEmitter<LocationData>) {
        val locationCallback = GmsLocationCallback {
            emitLocation(emitter, it)
        }
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

        emitter.setCancellable {
            removeUpdates(locationCallback)
        }
    }

    private fun emitLocation(emitter: ObservableEmitter<LocationData>, locationData: LocationData) {
        emitter.onNext(locationData)
    }

    private fun removeUpdates(locationCallback: LocationCallback) {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun resolveException(activity: Activity, throwable: Throwable): Boolean {
        if (throwable !is ApiException) {
            return false
        }

        // Returns true only when a resolution dialog was started for a RESOLUTION_REQUIRED error;
        // the outcome arrives in the activity's onActivityResult under REQUEST_CHECK_SETTINGS. Any
        // other throwable returns false, so the caller handles it.
        return when {
            throwable.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED && throwable is ResolvableApiException -> {
                throwable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun getLocationOnce(): Single<LocationData> {
        return Single.create { requestLastLocation(it) }
    }

    private fun requestLastLocation(emitter: SingleEmitter<LocationData>) {
        fusedLocationProviderClient.lastLocation.addOnCompleteListener {
            onLastLocation(emitter, it)
        }
    }

    private fun onLastLocation(emitter: SingleEmitter<LocationData>, event: Task<*>) {
        if (!event.isSuccessful) {
            emitter.onError(event.exception ?: IllegalStateException("Last location request was cancelled"))
            return
        }

        // The last known location can be null, for example when there is no recent fix; it is
        // still emitted as a success, wrapped in LocationData.
        val location = event.result as Location?
        val locationData = LocationData(location)
        emitter.onSuccess(locationData)
    }

    private class GmsLocationCallback(private val onLocationResultHandler: (LocationData) -> Unit) : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            // lastLocation may be null; it is logged and then passed on wrapped, so subscribers
            // must check the LocationData contents.
            Timber.d("onLocationResult: Is locationResult null? - ${locationResult.lastLocation == null}")
            super.onLocationResult(locationResult)
            val locationData = LocationData(locationResult.lastLocation)
            onLocationResultHandler.invoke(locationData)
        }
    }

    private companion object {

        /**
         * Update interval in milliseconds, 10 seconds.
         */
        private const val LOCATION_INTERVAL = 10_000L

        /**
         * Request code passed to startResolutionForResult, so the activity can match the result of
         * the settings dialog.
         */
        private const val REQUEST_CHECK_SETTINGS = 101
    }
}
