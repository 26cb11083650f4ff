/*
 * Inflates the app-install ad layout once, at construction. bindNativeAd then registers the
 * layout's child views with the ad SDK's NativeAdViewBinder and passes the binder to the ad.
 */
package ru.yandex.rasp.util.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import ru.yandex.rasp.databinding.ViewNativeAppinstallAdBinding

class NativeAppInstallAd (context: Context): INativeAdView {

    /**
     * Inflated without a parent, so the caller must attach the view to a container.
     */
    private val binding: ViewNativeAppinstallAdBinding =
            ViewNativeAppinstallAdBinding.inflate(LayoutInflater.from(context))

    override val view: View = binding.root

    override fun bindNativeAd(nativeAd: NativeAd) {
        // The layout's root must be a NativeAdView. Otherwise this cast throws ClassCastException,
        // which AdViewBinder catches and reports.
        val view = this.view as NativeAdView

        // Unlike the content-ad layout, this binder also registers the call-to-action, rating and
        // review-count views. A new binder is built on every bind.
        val viewBinder: NativeAdViewBinder = NativeAdViewBinder.Builder(view)
            .setAgeView(binding.ageView)
            .setBodyView(binding.bodyView)
            .setSponsoredView(binding.sponsoredView)
            .setFeedbackView(binding.feedbackView)
            .setMediaView(binding.mediaView)
            .setTitleView(binding.titleView)
            .setWarningView(binding.warningView)
            .setCallToActionView(binding.callToActionView)
            .setIconView(binding.iconView)
            .setRatingView(binding.ratingView)
            .setReviewCountView(binding.reviewCountView)
            .setDomainView(binding.domainView)
            .build()

        nativeAd.bindNativeAd(viewBinder)
    }
}
