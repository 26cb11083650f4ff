/*
 * Location source offering an Rx Single request, a Completable from ensureEnabled, and a
 * synchronous last-location read.
 */
package ru.yandex.rasp.core.location.api

import io.reactivex.Completable
import io.reactivex.Single

interface LocationManager {
    fun requestLocation(): Single<LocationData>
    fun ensureEnabled(): Completable
    fun getLastLocation(): LocationData
}
