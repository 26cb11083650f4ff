/*
 * Contract for an ad provider: lifecycle calls, plus streams of app-open ads, native ads per
 * integer place, and interstitial ads.
 */
package ru.yandex.rasp.util.nativead

import com.yandex.mobile.ads.appopenad.AppOpenAd
import io.reactivex.Observable
import ru.yandex.rasp.util.interstitialad.IInterstitialAd

interface IMobileAdSource {

    fun initialize()

    fun loadAd(place: Int)

    fun destroy()

    fun observeDefaultAds(): Observable<AppOpenAd>

    fun observeAdsForPlace(place: Int): Observable<NativeAdData>

    fun observeContentAds(): Observable<IInterstitialAd>

}
