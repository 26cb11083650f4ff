/*
 * Loads native ads for an optional location and account uid, and publishes them as a stream.
 */
package ru.yandex.rasp.util.nativead

import android.location.Location
import com.yandex.passport.api.PassportUid
import io.reactivex.Observable

interface INativeAdLoader {

    fun loadAds(currentLocation: Location?, passportUid: PassportUid?)

    fun observeAds(): Observable<NativeAdData>
}
