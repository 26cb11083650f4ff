/*
 * Builds an Android view for native ad data and picks the layout from the ad's type. It returns
 * null for unsupported types, and also when binding throws, after reporting the failure to
 * analytics and logging it.
 */
package ru.yandex.rasp.util.nativead

import android.content.Context
import android.view.View
import com.yandex.mobile.ads.nativeads.NativeAdType
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

object AdViewBinder {

    @JvmStatic
    fun bind(context: Context, nativeAdData: NativeAdData): View? {
        // This when has no else branch because NativeAdData is sealed. Adding a new subtype stops
        // this from compiling until the subtype is handled here.
        return when (nativeAdData) {
            is YandexNativeAdData -> createAdView(context, nativeAdData)
        }
    }

    private fun createAdView(context: Context, nativeAdData: YandexNativeAdData): View? {
        val nativeAd = nativeAdData.nativeAd
        val nativeAdView: INativeAdView = when (nativeAd.adType) {
            NativeAdType.CONTENT -> NativeContentAd(context)
            NativeAdType.APP_INSTALL -> NativeAppInstallAd(context)
            else -> return null
        }

        return try {
            nativeAdView.bindNativeAd(nativeAd)

            nativeAdView.view
        } catch (e: Exception) {
            AnalyticsUtil.reportError("NativeAd wasn't binded", e)
            Timber.e(e)

            null
        }
    }
}
