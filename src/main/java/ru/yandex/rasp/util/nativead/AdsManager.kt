/*
 * Wraps an ad source and gates every ad stream on the server-driven safe mode flag. Load calls use
 * integer places: loadPrimaryAd feeds place 1, read by observePlace1Ads, and loadSecondaryAd feeds
 * place 2, read by observePlace2Ads. Each observe call combines the source stream with its own
 * safe mode stream, so subscribers get Optional values that are empty while safe mode is on.
 */
package ru.yandex.rasp.util.nativead

import com.yandex.mobile.ads.appopenad.AppOpenAd
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus
import ru.yandex.rasp.util.interstitialad.IInterstitialAd
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.rx.Optional

class AdsManager(
    private val yandexMobileAd: IMobileAdSource,
    private val serverSettingsBus: ServerSettingsBus,
) {

    /**
     * Re-reads Prefs on every server settings update. startWith emits the current value at once,
     * and distinctUntilChanged drops repeated values.
     */
    private fun safeModeChanges(): Observable<Boolean> {
        return serverSettingsBus.updates
                .map { Prefs.suburbanSafeMode }
                .startWith(Prefs.suburbanSafeMode)
                .distinctUntilChanged()
    }

    // Ads are hidden while safe mode is enabled
    private fun <R : Any> combineWithSafeMode(source: Observable<R>): Observable<Optional<R>> {
        // combineLatest emits only after both streams have emitted, so the first value waits just
        // for an ad. If safe mode turns on, empty is emitted. If it turns off again, the latest ad
        // is re-emitted without a new load.
        return Observable.combineLatest(source, safeModeChanges(), BiFunction { payload, safeModeEnabled ->
            if (safeModeEnabled) Optional.empty() else Optional.of(payload)
        })
    }

    fun initializeAds() {
        yandexMobileAd.initialize()
    }

    fun loadPrimaryAd() {
        yandexMobileAd.loadAd(1)
    }

    fun loadSecondaryAd() {
        yandexMobileAd.loadAd(2)
    }

    fun destroyAds() {
        yandexMobileAd.destroy()
    }

    fun observePlace1Ads(): Observable<Optional<NativeAdData>> {
        return combineWithSafeMode(yandexMobileAd.observeAdsForPlace(1))
    }

    fun observePlace2Ads(): Observable<Optional<NativeAdData>> {
        return combineWithSafeMode(yandexMobileAd.observeAdsForPlace(2))
    }

    fun observeContentAds(): Observable<Optional<IInterstitialAd>> {
        return combineWithSafeMode(yandexMobileAd.observeContentAds())
    }

    fun observeDefaultAds(): Observable<Optional<AppOpenAd>> {
        return combineWithSafeMode(yandexMobileAd.observeDefaultAds())
    }
}
