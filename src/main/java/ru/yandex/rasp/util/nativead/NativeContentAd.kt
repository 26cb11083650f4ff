/*
 * Inflates the content ad layout once, at construction. bindNativeAd then registers the layout's
 * views with the ad SDK's NativeAdViewBinder and passes the binder to the ad.
 */
package ru.yandex.rasp.util.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.yandex.rasp.databinding.ViewNativeContentAdBinding

class NativeContentAd (context: Context): INativeAdView {

    private val binding: ViewNativeContentAdBinding =
            ViewNativeContentAdBinding.inflate(LayoutInflater.from(context))

    override val view: View = binding.root

    override fun bindNativeAd(nativeAd: NativeAd) {
        // The layout's root must be a NativeAdView, or this cast throws an exception that
        // AdViewBinder catches.
        val view = this.view as NativeAdView

        // Registers no call-to-action, rating or review-count views, unlike the app-install
        // layout.
        val viewBinder: NativeAdViewBinder = NativeAdViewBinder.Builder(view)
                .setAgeView(binding.ageView)
                .setBodyView(binding.bodyView)
                .setSponsoredView(binding.sponsoredView)
                .setFeedbackView(binding.feedbackView)
                .setMediaView(binding.mediaView)
                .setTitleView(binding.titleView)
                .setWarningView(binding.warningView)
                .setIconView(binding.iconView)
                .setDomainView(binding.domainView)
                .build()
        nativeAd.bindNativeAd(viewBinder)
    }
}
