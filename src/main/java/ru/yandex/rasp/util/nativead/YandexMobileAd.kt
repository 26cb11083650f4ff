/*
 * Wires the Yandex mobile ads SDK to the app's ad loaders. initialize starts the SDK, and its
 * callback subscribes to passport changes, loads the native loader for place 2 and requests an
 * interstitial ad. Each load first asks the LocationManager for a location, then passes it with
 * the current passport uid to a loader. Location errors are logged and reported to analytics.
 */
package ru.yandex.rasp.util.nativead

import android.content.Context
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.common.MobileAds
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.appopenad.YandexAppOpenAdLoader
import ru.yandex.rasp.util.interstitialad.IInterstitialAd
import ru.yandex.rasp.util.interstitialad.YandexAdfoxInterstitialAdLoader
import timber.log.Timber

class YandexMobileAd(
    private val context: Context,
    private val nativeAdLoaders: Map<Int, INativeAdLoader>,
    private val appOpenAdLoader: YandexAppOpenAdLoader,
    private val adfoxInterstitialAdLoader: YandexAdfoxInterstitialAdLoader,
    private val passportBus: PassportBus,
    private val passportInteractor: PassportInteractor,
    private val locationManager: LocationManager
) : IMobileAdSource {

    /**
     * Guards initialize so that later calls skip the SDK start; volatile keeps a write on one
     * thread visible to reads on others.
     */
    @Volatile
    private var initialized: Boolean = false
    private val disposables = CompositeDisposable()
    /**
     * Set only in setupSubscriptions, which runs from the SDK callback; destroy checks
     * isInitialized before touching it.
     */
    private lateinit var loginDispose: Disposable

    /**
     * The load runs as a side effect in doOnSuccess, and map to true only gives the subscriber a
     * value. A location error skips the load.
     */
    private fun loadInterstitialAdOnLocation(adLoader: YandexAdfoxInterstitialAdLoader) =
        locationManager.requestLocation()
            .doOnError { onLocationDataError(it) }
            .doOnSuccess { loadInterstitialAd(adLoader, it) }
            .map { true }

    private fun loadInterstitialAd(adLoader: YandexAdfoxInterstitialAdLoader, it: LocationData) {
        adLoader.loadAd(it.location, passportInteractor.uid)
    }

    private fun loadNativeAdOnLocation(adLoader: INativeAdLoader) =
        locationManager.requestLocation()
            .doOnError { onLocationDataError(it) }
            .doOnSuccess { loadNativeAd(adLoader, it) }
            .map { true }

    private fun loadNativeAd(adLoader: INativeAdLoader, it: LocationData) {
        adLoader.loadAds(it.location, passportInteractor.uid)
    }

    private fun initInterstitialAd() {
        disposables.add(loadInterstitialAdOnLocation(adfoxInterstitialAdLoader).subscribe({}) { Timber.e(it) })
    }

    private fun onSdkInitialized() {
        Timber.d("YandexMobileAd was init")
        setupSubscriptions()
        loadAd(2)
        initInterstitialAd()
    }

    private fun onLocationDataError(throwable: Throwable) {
        Timber.e(throwable)
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in MobileAd.getCurrentLocation.onLocationDataError", null)
    }

    private fun setupSubscriptions() {
        // Each passport change requests a fresh location and reloads every native loader with the
        // current uid. A failed location request is logged and skipped, so later changes still
        // reload.
        loginDispose = passportBus.getChangedSubject()
            .flatMapMaybe {
                // flatMapMaybe lets a new change start its request while an earlier one is
                // pending, so reloads can finish out of order.
                locationManager.requestLocation()
                    .doOnError(::onLocationDataError)
                    .toMaybe()
                    .onErrorComplete()
            }
            .subscribe(::loadAllNativeAds, ::onLocationDataError)
    }

    override fun destroy() {
        // Until the SDK callback has run there is no passport subscription, and destroy returns
        // without disposing either holder.
        if (!::loginDispose.isInitialized) return
        loginDispose.dispose()
        disposables.dispose()
    }

    override fun initialize() {
        if (initialized) return
        initialized = true
        MobileAds.enableLogging(false)
        MobileAds.initialize(context, ::onSdkInitialized)
    }

    private fun loadAllNativeAds(data: LocationData) {
        nativeAdLoaders.forEach {
            it.value.loadAds(data.location, passportInteractor.uid)
        }
    }

    /**
     * A place with no registered loader is ignored, while observeAdsForPlace returns an error
     * stream for that place.
     */
    override fun loadAd(place: Int) {
        nativeAdLoaders[place]?.let {
            disposables.add(loadNativeAdOnLocation(it).subscribe({}) { Timber.e(it) })
        }
    }
    override fun observeDefaultAds(): Observable<AppOpenAd> {
        return appOpenAdLoader.getAdSubject()
    }

    override fun observeContentAds(): Observable<IInterstitialAd> {
        return adfoxInterstitialAdLoader.observeState()
    }

    override fun observeAdsForPlace(place: Int): Observable<NativeAdData> {
        return nativeAdLoaders[place]?.observeAds() ?: Observable.error(RuntimeException("Ad's loader for the place don't find"))
    }
}
