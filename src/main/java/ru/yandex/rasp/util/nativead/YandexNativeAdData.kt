/*
 * Wraps a native ad for the app's NativeAdData interface. It forwards the ad's close, leave-app
 * and return-to-app events to whatever onEventListener holds when each event fires; clicks and
 * impressions are ignored.
 */
package ru.yandex.rasp.util.nativead

import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd

class YandexNativeAdData(nativeAd: NativeAd) : NativeAdData {

    val nativeAd: NativeAd

    init {
        this.nativeAd = nativeAd
        // The listener is attached during construction, before any caller can set onEventListener,
        // so events that arrive while it is null are dropped.
        nativeAd.setNativeAdEventListener(createNativeAdEventListener(this))
    }

    override var onEventListener: NativeAdData.OnEventListener? = null

    companion object {
        private fun createNativeAdEventListener(nativeAdData: NativeAdData): ClosableNativeAdEventListener =
            object : ClosableNativeAdEventListener {
                // Read on every event so that a listener set later is still notified
                private val eventListener: NativeAdData.OnEventListener?
                    get() = nativeAdData.onEventListener

                override fun closeNativeAd() {
                    eventListener?.onAdClosed()
                }

                override fun onLeftApplication() {
                    eventListener?.onLeftApplication()
                }

                override fun onReturnedToApplication() {
                    eventListener?.onReturnedToApplication()
                }

                override fun onAdClicked() {}

                override fun onImpression(impressionData: ImpressionData?) {}
            }
    }
}
