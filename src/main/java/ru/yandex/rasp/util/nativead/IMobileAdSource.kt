package ru.yandex.rasp.util.nativead

import io.reactivex.Observable

interface IMobileAdSource {

    fun initialize()

    fun loadAd(place: Int)

    fun destroy()

    fun observeDefaultAds(): Observable<NativeAdData>

    /**
     * place uses the same numbers that are passed to loadAd.
     */
    fun observeAdsForPlace(place: Int): Observable<NativeAdData>

    fun observeContentAds(): Observable<NativeAdData>

}
