/*
 * Location backend contract: settings check, availability, streaming and one-shot location, and
 * resolving settings errors through an Activity.
 */
package ru.yandex.rasp.util.location

import android.app.Activity
import android.content.IntentSender
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.yandex.rasp.core.location.api.LocationData

interface ILocationSource {

    fun checkSettings(): Completable

    fun isAvailable(): Boolean

    fun observeLocation(): Observable<LocationData>

    @Throws(IntentSender.SendIntentException::class)
    fun resolveException(activity: Activity, throwable: Throwable): Boolean

    fun getLocationOnce(): Single<LocationData>
}
