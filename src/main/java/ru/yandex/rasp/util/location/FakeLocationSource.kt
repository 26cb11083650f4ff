/*
 * An ILocationSource with one hardcoded location: settings checks complete at once, and
 * observeLocation and getLocationOnce emit that point and then complete. isAvailable reports
 * false, and resolveException handles nothing.
 */
package ru.yandex.rasp.util.location

import android.app.Activity
import android.location.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.yandex.rasp.core.location.api.LocationData

class FakeLocationSource : ILocationSource {

    /**
     * Built once per instance, so every subscriber receives the same LocationData object.
     */
    private val location: LocationData = LocationData(Location(FAKE_PROVIDER_NAME).apply {
        latitude = 56.835609
        longitude = 60.590784
    })

    override fun checkSettings(): Completable {
        return Completable.complete()
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun observeLocation(): Observable<LocationData> {
        return Observable.just(location)
    }

    override fun resolveException(activity: Activity, throwable: Throwable): Boolean {
        return false
    }

    override fun getLocationOnce(): Single<LocationData> {
        return Single.just(location)
    }

    private companion object {

        const val FAKE_PROVIDER_NAME = "fake_provider_name"
    }
}
