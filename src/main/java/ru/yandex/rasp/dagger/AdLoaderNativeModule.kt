/*
 * Builds the ad stack from the ad SDK's loaders upward. Each SDK loader is made from the
 * application context. It is then wrapped with its ad unit id: native loaders become the favorite
 * and trip-search loaders, the interstitial loader gets Adfox params, and the app-open loader is
 * wrapped as well. These wrappers are combined into one IMobileAdSource, which createAdsManager
 * pairs with server settings. A maintainer must therefore build the wrappers before
 * createMobileAdSource.
 */
package ru.yandex.rasp.dagger

import android.content.Context
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus
import ru.yandex.rasp.util.am.PassportBus
import ru.yandex.rasp.util.am.PassportInteractor
import ru.yandex.rasp.util.appopenad.YandexAppOpenAdLoader
import ru.yandex.rasp.util.interstitialad.AdfoxInterstitialData
import ru.yandex.rasp.util.interstitialad.YandexAdfoxInterstitialAdLoader
import ru.yandex.rasp.util.nativead.AdsManager
import ru.yandex.rasp.util.nativead.IMobileAdSource
import ru.yandex.rasp.util.nativead.INativeAdLoader
import ru.yandex.rasp.util.nativead.YandexMobileAd
import ru.yandex.rasp.util.nativead.YandexNativeAdLoader

class AdLoaderNativeModule {

    fun createAdsManager(mobileAd: IMobileAdSource, serverSettingsBus: ServerSettingsBus): AdsManager {
        return AdsManager(mobileAd, serverSettingsBus)
    }

    fun createAppOpenAdLoader(context: Context): AppOpenAdLoader {
        // Uses the application context, so the loader keeps no reference to the caller's Activity.
        return AppOpenAdLoader(context.applicationContext)
    }

    fun createInterstitialAdLoader(context: Context): InterstitialAdLoader {
        return InterstitialAdLoader(context.applicationContext)
    }

    fun createNativeAdLoader(context: Context): NativeAdLoader {
        return NativeAdLoader(context.applicationContext)
    }

    /**
     * Favorite and trip-search loaders differ only in unit id; they share a NativeAdLoader
     * whenever the caller passes both the same instance.
     */
    fun createFavoriteNativeAdLoader(nativeAdLoader: NativeAdLoader): INativeAdLoader {
        return YandexNativeAdLoader(nativeAdLoader, "YOUR_FAVORITE_NATIVE_AD_UNIT_ID")
    }

    fun createTripSearchNativeAdLoader(nativeAdLoader: NativeAdLoader): INativeAdLoader {
        return YandexNativeAdLoader(nativeAdLoader, "YOUR_TRIP_SEARCH_NATIVE_AD_UNIT_ID")
    }

    fun createAdfoxInterstitialAdLoader(
        interstitialAdLoader: InterstitialAdLoader,
        debugFeatureManagerImpl: DebugFeatureManagerImpl
    ): YandexAdfoxInterstitialAdLoader {
        // isAdfoxDebug is read once, at creation, so toggling it later leaves this loader's params
        // unchanged.
        return YandexAdfoxInterstitialAdLoader(
            interstitialAdLoader,
            AdfoxInterstitialData(
                "YOUR_INTERSTITIAL_AD_UNIT_ID", getAdfoxParams(debugFeatureManagerImpl.isAdfoxDebug)
            )
        )
    }

    fun createYandexAppOpenAdLoader(appOpenAddLoader: AppOpenAdLoader): YandexAppOpenAdLoader {
        return YandexAppOpenAdLoader(appOpenAddLoader, "YOUR_APP_OPEN_AD_UNIT_ID")
    }

    fun createMobileAdSource(
        context: Context,
        favoriteLoader: INativeAdLoader,
        tripSearchLoader: INativeAdLoader,
        appOpenAdLoader: YandexAppOpenAdLoader,
        adfoxInterstitialAdLoader: YandexAdfoxInterstitialAdLoader,
        passportBus: PassportBus,
        passportInteractor: PassportInteractor,
        locationManager: LocationManager,
    ): IMobileAdSource {
        // The context is passed on as given here, not converted to the application context as in
        // the SDK loader factories.
        return YandexMobileAd(
            context,
            // native ad loaders keyed by screen: 2 - favorites, 1 - trip search
            mapOf(
                2 to favoriteLoader,
                1 to tripSearchLoader,
            ),
            appOpenAdLoader,
            adfoxInterstitialAdLoader,
            passportBus,
            passportInteractor,
            locationManager,
        )
    }

    companion object {
        /**
         * Every key is always present, and most values are empty. Only adf_puid13 depends on the
         * argument. For example, isDebug true gives adf_puid13 = "debug", and false gives an empty
         * string.
         */
        private fun getAdfoxParams(isDebug: Boolean): Map<String, String> {
            return mapOf(
                "adf_ownerid" to "YOUR_ADFOX_OWNER_ID",
                "adf_p1" to "YOUR_ADFOX_P1",
                "adf_p2" to "YOUR_ADFOX_P2",
                "adf_pt" to "b",
                "adf_pd" to "",
                "adf_pw" to "",
                "adf_pv" to "",
                "adf_prr" to "",
                "adf_pdw" to "",
                "adf_pdh" to "",
                "adf_puid1" to "",
                "adf_puid2" to "",
                "adf_puid3" to "",
                "adf_puid4" to "",
                "adf_puid5" to "",
                "adf_puid6" to "",
                "adf_puid7" to "",
                "adf_puid8" to "",
                "adf_puid9" to "",
                "adf_puid11" to "",
                "adf_puid12" to "",
                "adf_puid13" to when {
                    isDebug -> "debug"
                    else -> ""
                },
            )
        }
    }
}
