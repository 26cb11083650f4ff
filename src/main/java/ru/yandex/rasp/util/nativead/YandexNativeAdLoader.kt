/*
 * Loads native ads for one block id through the SDK loader and publishes each loaded ad on a
 * BehaviorSubject, so subscribers get the latest ad at once and every later one. A busy flag drops
 * load requests while one is in flight, and the SDK load listener clears it on success or failure.
 * The location and the passport uid are added to the request when present.
 */
package ru.yandex.rasp.util.nativead

import android.location.Location
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.passport.api.PassportUid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class YandexNativeAdLoader(
    private val nativeAdLoader: NativeAdLoader,
    private val yandexBlockId: String
) : INativeAdLoader {

    private val subject = BehaviorSubject.create<NativeAdData>()

    /**
     * Written by the load call and by the SDK listener; volatile keeps each write visible across
     * threads.
     */
    @Volatile
    private var loading = false
    private var requestStartTime: Long = 0

    init {
        nativeAdLoader.setNativeAdLoadListener(createLoadListener())
    }

    private fun createLoadListener() =
        object : NativeAdLoadListener {
            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                Timber.d(adRequestError.description)
                loading = false
            }

            override fun onAdLoaded(nativeAd: NativeAd) {
                loading = false
                val yandexAd = YandexNativeAdData(nativeAd)
                subject.onNext(yandexAd)
                val loadingTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - requestStartTime)
            }
        }

    override fun observeAds(): Observable<NativeAdData> = subject

    override fun loadAds(currentLocation: Location?, passportUid: PassportUid?) {
        loadAd(currentLocation, passportUid)
    }

    private fun createParameters(passportUid: PassportUid?): Map<String, String>? {
        Timber.d("createParameters uid = " + passportUid?.value.toString())
        // With no uid, or a uid with no value, no map is built and the request carries no
        // parameters. Otherwise the map holds the uid's value as a string under passportuid.
        return passportUid?.value?.let { mapOf("passportuid" to it.toString()) }
    }

    private fun loadAd(currentLocation: Location?, passportUid: PassportUid?) {
        if (loading) {
            return
        }
        loading = true
        requestStartTime = System.currentTimeMillis()
        val adRequest =
            NativeAdRequestConfiguration.Builder(yandexBlockId)
                .setShouldLoadImagesAutomatically(true)
        currentLocation?.let(adRequest::setLocation)
        createParameters(passportUid)?.let(adRequest::setParameters)
        nativeAdLoader.loadAd(adRequest.build())
    }

    companion object
}
