/*
 * Supplies device location through Huawei Mobile Services behind ILocationSource, turning HMS
 * tasks and callbacks into RxJava types. One lazily built request, for a single high-accuracy fix
 * that expires after 10000 ms, is shared by the settings check and by live updates. A caller can
 * run checkSettings first and, on error, pass the throwable to resolveException to show the system
 * dialog. It can then use getLocationOnce for the last known fix or observeLocation for fresh
 * updates.
 */
package ru.yandex.rasp.util.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Looper

import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse
import com.huawei.hms.location.LocationSettingsStatusCodes
import com.huawei.hms.location.SettingsClient

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

import ru.yandex.rasp.core.location.api.LocationData

import timber.log.Timber

/**
 * Location permission is not checked here, so callers must hold it before subscribing to
 * getLocationOnce or observeLocation.
 */
@SuppressLint("MissingPermission")
class HmsLocationSource(
        private val settingsClient: SettingsClient,
        private val fusedLocationProviderClient: FusedLocationProviderClient
) : ILocationSource {

    override fun isAvailable(): Boolean = true

    /**
     * numUpdates = 1 means each subscription asks for only one fix.
     */
    private val locationRequest by lazy {
        LocationRequest().apply {
            numUpdates = 1
            setExpirationDuration(10000)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Built from the same request, so the settings check matches what observeLocation will ask
     * for.
     */
    private val settingsRequest by lazy { LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build() }

    override fun checkSettings(): Completable = Completable.create { emitter: CompletableEmitter ->
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnCompleteListener { task: Task<LocationSettingsResponse> ->
                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        // The task's exception is passed on, so the subscriber receives the
                        // ApiException that resolveException inspects.
                        emitter.onError(task.exception as Throwable)
                    }
                }
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun resolveException(activity: Activity, throwable: Throwable): Boolean {
        // Returns true only for a resolvable ApiException with RESOLUTION_REQUIRED, after starting
        // the resolution screen, whose result reaches the activity with request code 101. Any
        // other throwable gives false.
        return if (throwable is ApiException) {
            if (throwable.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED && throwable is ResolvableApiException) {
                throwable.startResolutionForResult(activity, 101)
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun getLocationOnce(): Single<LocationData> =
        Single.create { emitter: SingleEmitter<LocationData> ->
            fusedLocationProviderClient.lastLocation
                    .addOnCompleteListener { task: Task<Location?> ->
                        if (task.isSuccessful) {
                            // The last known location may be null, and LocationData receives it as
                            // it is.
                            emitter.onSuccess(LocationData(task.result))
                        } else {
                            emitter.onError(task.exception as Throwable)
                        }
                    }
        }

    /**
     * Never completes by itself. With numUpdates = 1 it usually emits one value, and callbacks run
     * on the main looper.
     */
    override fun observeLocation(): Observable<LocationData> =
            Observable.create { emitter: ObservableEmitter<LocationData> ->
                val locationCallback = HmsLocationCallback {
                    emitter.onNext(it)
                }

                fusedLocationProviderClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                )

                // Disposing the subscription removes the callback; without this, HMS would keep
                // calling into the emitter.
                emitter.setCancellable { removeUpdates(locationCallback) }
            }

    private fun removeUpdates(locationCallback: LocationCallback) {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    private class HmsLocationCallback(
            private val onLocationResultHandler: (LocationData) -> Unit
    ) : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            Timber.d("onLocationResult: Is locationResult null? - ${locationResult?.lastLocation == null}")
            super.onLocationResult(locationResult)
            // lastLocation can be null and is passed on unchanged.
            onLocationResultHandler.invoke(LocationData(locationResult?.lastLocation))
        }
    }
}
