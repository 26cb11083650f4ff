/*
 * Republishes each ad loaded by the given loader through a behavior subject, so late subscribers
 * still receive the most recent ad. Failed loads emit nothing, and this class never starts a load
 * itself.
 */
package ru.yandex.rasp.util.appopenad

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestError
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class YandexAppOpenAdLoader(
    private val appOpenAddLoader: AppOpenAdLoader,
    private val yandexBlockId: String,
) {

    private val adSubject: BehaviorSubject<AppOpenAd> = BehaviorSubject.create()

    fun getAdSubject(): Observable<AppOpenAd> = adSubject

    private val adLoadListener: AppOpenAdLoadListener = object : AppOpenAdLoadListener {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            adSubject.onNext(appOpenAd)
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
        }
    }

    init {
        // The listener property is declared above this block, so it is already initialized when it
        // is registered here.
        appOpenAddLoader.setAdLoadListener(adLoadListener)
    }

    companion object
}
