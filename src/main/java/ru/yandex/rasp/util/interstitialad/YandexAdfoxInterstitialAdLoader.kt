/*
 * Requests an interstitial ad for an Adfox block through the SDK's InterstitialAdLoader and
 * publishes a showable handle once one arrives. The constructor registers the load listener, so
 * loadAd can be called right away. Callers then subscribe to observeState and call show on what it
 * emits. Each loaded ad gets its own event listener, which reports clicks, displays and closes to
 * analytics and clears the shared ad field when the ad is dismissed or fails to show.
 */
package ru.yandex.rasp.util.interstitialad

import android.app.Activity
import android.location.Location
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.passport.api.PassportUid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.yandex.rasp.util.AnalyticsUtil.InterstitialAdEvents
import ru.yandex.rasp.util.pairToMap
import timber.log.Timber

class YandexAdfoxInterstitialAdLoader(
    private val interstitialAdLoader: InterstitialAdLoader,
    private val adfoxInterstitialData: AdfoxInterstitialData
) {

    /**
     * The ad that is loaded and not yet released; observeState reads this field to decide whether
     * values pass through.
     */
    private var ad: InterstitialAd? = null

    /**
     * A BehaviorSubject replays its latest value, so a late subscriber still receives the last
     * loaded ad, unless it was dismissed and released; observeState() drops it then.
     */
    private val stateSubject: BehaviorSubject<IInterstitialAd> = BehaviorSubject.create()

    private var lastRequestTimeMs: Long = 0L

    private val interstitialAdLoadListener = object : InterstitialAdLoadListener {

        // Load failures are only logged, so nothing is emitted and observers keep waiting for a
        // later successful load.
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            Timber.d(adRequestError.description)
        }

        // Order matters: the field is set before onNext, so the observeState filter lets this very
        // emission through.
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            ad = interstitialAd
            interstitialAd.setAdEventListener(AdEventListener())
            stateSubject.onNext(getIInterstitialAd(interstitialAd))
        }
    }

    private inner class AdEventListener : InterstitialAdEventListener {

        override fun onAdClicked() {
            InterstitialAdEvents.reportInterstitialClicked(System.currentTimeMillis())
        }

        /**
         * Dismissal and show failure both release the ad, so observeState emits nothing more until
         * a new loadAd succeeds.
         */
        override fun onAdDismissed() {
            InterstitialAdEvents.reportInterstitialClosed()
            releaseAd()
        }

        override fun onAdFailedToShow(adError: AdError) {
            Timber.d("Adfox Interstitial advertisement failed: $adError")
            releaseAd()
        }

        override fun onAdShown() {
            InterstitialAdEvents.reportInterstitialDisplay()
        }

        override fun onAdImpression(impressionData: ImpressionData?) = Unit
    }

    init {
        interstitialAdLoader.setAdLoadListener(interstitialAdLoadListener)
    }

    private fun releaseAd() {
        ad?.setAdEventListener(null)
        ad = null
    }

    /**
     * Kotlin map addition lets the right-hand side win, so a passport uid overrides any
     * "passportuid" entry already in the block's parameters.
     */
    private fun createParameters(passportUid: PassportUid?): Map<String, String> {
        val parameters = adfoxInterstitialData.adfoxParameters + createPassportPair(passportUid).pairToMap()
        Timber.d("createParameters uid = ${passportUid?.value}")
        return parameters
    }

    private fun createPassportPair(passportUid: PassportUid?) =
        passportUid?.let { "passportuid" to it.value.toString() }

    /**
     * Wraps the SDK ad so callers get only show and not the rest of its API.
     */
    private fun getIInterstitialAd(interstitialAd: InterstitialAd) = object : IInterstitialAd {

        override fun show(activity: Activity) {
            interstitialAd.show(activity)
        }
    }

    /**
     * Builds the request for the configured block id and attaches the device location only when
     * one is known.
     */
    private fun requestAd(currentLocation: Location?, passportUid: PassportUid?) {
        lastRequestTimeMs = System.currentTimeMillis()

        val requestConfig = AdRequestConfiguration.Builder(adfoxInterstitialData.blockId)
            .apply { if (currentLocation != null) setLocation(currentLocation) }
            .setParameters(createParameters(passportUid))
            .build()

        interstitialAdLoader.loadAd(requestConfig)
    }

    fun loadAd(currentLocation: Location?, passportUid: PassportUid?) {
        requestAd(currentLocation, passportUid)
    }

    fun observeState(): Observable<IInterstitialAd> {
        // The filter checks the ad field at the moment each value passes, not the value itself.
        return stateSubject.filter { ad != null }
    }

    companion object
}
