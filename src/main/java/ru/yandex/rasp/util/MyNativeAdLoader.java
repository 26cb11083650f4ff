/*
 * Fetches a native ad and hands it to a listener as a ready view. loadAd first asks
 * LocationProvider for a location. Its callback, onLocationObtained or onLocationError, sends the
 * ad request with or without that location and sets isLoading. The ad SDK then answers through
 * mNativeAdLoadListener. For an app-install or content ad, it inflates the matching layout,
 * registers that layout's child views with the ad view, binds the ad and passes the view plus a
 * type string to OnNativeAdLoadListener. On failure it calls onNativeAdFailedToLoad. Each of the
 * three SDK answer paths clears isLoading.
 */
package ru.yandex.rasp.util;

import android.content.Context;
import android.location.Location;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.MyRatingView;
import ru.yandex.rasp.util.logger.L;

public class MyNativeAdLoader implements LocationProvider.OnLocationObtainedListener {

    private static final String AD_TYPE_CONTENT = "NativeContentAd";
    private static final String AD_TYPE_INSTALL_APP = "NativeAppInstallAd";
    /**
     * Activity-level context used to inflate the ad layouts; the SDK loader itself is given the
     * application context.
     */
    private Context context;
    private NativeAdLoader nativeAdLoader;
    private LocationProvider locationProvider;
    /**
     * True from the moment an ad request is sent until the SDK answers. It is not set while the
     * location request is still pending, so isLoading() does not cover that phase.
     */
    private boolean isLoading;
    private OnNativeAdLoadListener nativeAdLoadListener;

    public MyNativeAdLoader(Context context, OnNativeAdLoadListener nativeAdLoadListener) {
        this.context = context;
        this.nativeAdLoadListener = nativeAdLoadListener;
        // Passing this registers the instance as the location callback, which is what turns a
        // location answer into an ad request.
        locationProvider = new LocationProvider(context, this);

        NativeAdLoaderConfiguration configuration =
                new NativeAdLoaderConfiguration.Builder("YOUR_AD_UNIT_ID", true)
                        .setImageSizes("medium").build();
        nativeAdLoader = new NativeAdLoader(context.getApplicationContext(), configuration);
        // mNativeAdLoadListener is declared below the constructor, but field initializers run
        // before the constructor body, so it is already set here.
        nativeAdLoader.setOnLoadListener(mNativeAdLoadListener);
    }

    /**
     * Anonymous SDK callback whose methods read and write the outer context, nativeAdLoadListener
     * and isLoading fields.
     */
    private NativeAdLoader.OnLoadListener mNativeAdLoadListener = new NativeAdLoader.OnLoadListener() {
        @Override
        public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd) {
            // Inflated with no parent, so the view is not attached anywhere and the listener that
            // receives it decides where it goes. Each child found below is set on the ad view as
            // the slot for one asset, such as age, body, icon or rating.
            NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.view_native_appinstall_ad, null);
            nativeAppInstallAdView.setAgeView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_age));
            nativeAppInstallAdView.setBodyView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_body));
            nativeAppInstallAdView.setCallToActionView((Button) nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
            nativeAppInstallAdView.setDomainView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_domain));
            nativeAppInstallAdView.setIconView((ImageView) nativeAppInstallAdView.findViewById(R.id.appinstall_icon));
            nativeAppInstallAdView.setRatingView((MyRatingView) nativeAppInstallAdView.findViewById(R.id.appinstall_rating));
            nativeAppInstallAdView.setReviewCountView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_review_count));
            nativeAppInstallAdView.setSponsoredView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_sponsored));
            nativeAppInstallAdView.setTitleView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_title));
            nativeAppInstallAdView.setWarningView((TextView) nativeAppInstallAdView.findViewById(R.id.appinstall_warning));
            bindAppInstallNativeAd(nativeAppInstallAd, nativeAppInstallAdView);
            isLoading = false;
        }

        private void bindAppInstallNativeAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView myTemplate) {
            // If binding fails, the exception is logged and the caller gets the failed callback.
            // isLoading is still reset.
            try {
                nativeAppInstallAd.bindAppInstallAd(myTemplate);
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdLoaded(myTemplate, AD_TYPE_INSTALL_APP);
                }
            } catch (Exception exc) {
                L.d(exc.getMessage());
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdFailedToLoad();
                }
            }
        }

        @Override
        public void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd) {
            // Registers fewer asset views than the app-install path: there is no call-to-action,
            // rating or review-count view, and the content_icon child is set as the image view.
            NativeContentAdView nativeContentAdView = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.view_native_content_ad, null);
            nativeContentAdView.setAgeView((TextView) nativeContentAdView.findViewById(R.id.content_age));
            nativeContentAdView.setBodyView((TextView) nativeContentAdView.findViewById(R.id.content_body));
            nativeContentAdView.setDomainView((TextView) nativeContentAdView.findViewById(R.id.content_domain));
            nativeContentAdView.setImageView((ImageView) nativeContentAdView.findViewById(R.id.content_icon));
            nativeContentAdView.setSponsoredView((TextView) nativeContentAdView.findViewById(R.id.content_sponsored));
            nativeContentAdView.setTitleView((TextView) nativeContentAdView.findViewById(R.id.content_title));
            nativeContentAdView.setWarningView((TextView) nativeContentAdView.findViewById(R.id.content_warning));
            bindContentNativeAd(nativeContentAd, nativeContentAdView);
            // Cleared only after the listener callback returns, so a listener that calls
            // isLoading() from inside onNativeAdLoaded still sees true.
            isLoading = false;
        }

        // Same handling as bindAppInstallNativeAd: if bindContentAd throws, onNativeAdLoaded is
        // skipped, the message is logged and the listener gets onNativeAdFailedToLoad instead.
        private void bindContentNativeAd(NativeContentAd nativeContentAd, NativeContentAdView myTemplate) {
            try {
                nativeContentAd.bindContentAd(myTemplate);
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdLoaded(myTemplate, AD_TYPE_CONTENT);
                }
            } catch (Exception exc) {
                L.d(exc.getMessage());
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdFailedToLoad();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
            // Only the error description is logged; the listener is told of the failure but gets
            // no details.
            L.d(adRequestError.getDescription());
            if (nativeAdLoadListener != null) {
                nativeAdLoadListener.onNativeAdFailedToLoad();
            }
            isLoading = false;
        }
    };

    @Override
    public void onLocationObtained(Location location) {
        // Only this path attaches a location to the request. isLoading is set after loadAd
        // returns.
        nativeAdLoader.loadAd(AdRequest.builder().withLocation(location).build());
        isLoading = true;
    }

    @Override
    public void onLocationError() {
        // The request is still sent without a location, so a location failure does not stop the ad
        // load.
        nativeAdLoader.loadAd(AdRequest.builder().build());
        isLoading = true;
    }

    public void loadAd() {
        // The ad request itself is made from one of the location callbacks above, not here.
        locationProvider.requestLocation();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * May replace or clear the listener at any time. Every callback checks for null, so passing
     * null simply drops results.
     */
    public void setNativeAdLoadListener(OnNativeAdLoadListener nativeAdLoadListener) {
        this.nativeAdLoadListener = nativeAdLoadListener;
    }

    public interface OnNativeAdLoadListener {
        /**
         * type is AD_TYPE_CONTENT or AD_TYPE_INSTALL_APP, which lets the receiver tell which
         * NativeAdView subclass it got.
         */
        void onNativeAdLoaded(NativeAdView nativeAd, String type);

        void onNativeAdFailedToLoad();
    }
}
