/*
 * Exposes a root view into which a native ad can be bound.
 */
package ru.yandex.rasp.util.nativead

import android.view.View
import com.yandex.mobile.ads.nativeads.NativeAd

interface INativeAdView {

    val view: View

    fun bindNativeAd(nativeAd: NativeAd)
}
