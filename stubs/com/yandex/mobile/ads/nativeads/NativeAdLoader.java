// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.impl.NoFill;
import com.yandex.mobile.ads.impl.m5;

/**
 * Both the current API (setNativeAdLoadListener, loadAd(NativeAdRequestConfiguration)) and the
 * older one (a configuration in the constructor, setOnLoadListener, loadAd(AdRequest)). Every
 * request is answered with no fill.
 */
public class NativeAdLoader {
    @Nullable
    private volatile NativeAdLoadListener nativeAdLoadListener;
    @Nullable
    private volatile OnLoadListener onLoadListener;
    private final Controller controller = new Controller();

    public NativeAdLoader(@NonNull Context context) {
    }

    public NativeAdLoader(@NonNull Context context, @NonNull NativeAdLoaderConfiguration configuration) {
    }

    public void setNativeAdLoadListener(@Nullable NativeAdLoadListener listener) {
        nativeAdLoadListener = listener;
    }

    public void setOnLoadListener(@Nullable OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void loadAd(@NonNull NativeAdRequestConfiguration configuration) {
        answerNoFill();
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        answerNoFill();
    }

    public void cancelLoading() {
    }

    /** The request controller; the name is the callers'. */
    protected Controller a() {
        return controller;
    }

    private void answerNoFill() {
        NoFill.post(() -> {
            AdRequestError error = new AdRequestError(AdRequestError.Code.NO_FILL,
                    "Ad request completed successfully, but there are no ads available.");
            NativeAdLoadListener current = nativeAdLoadListener;
            if (current != null) {
                current.onAdFailedToLoad(error);
            }
            OnLoadListener old = onLoadListener;
            if (old != null) {
                old.onAdFailedToLoad(error);
            }
        });
    }

    public class Controller {
        /** Loads a promo ad request. */
        public void b(@NonNull m5 request) {
            answerNoFill();
        }
    }

    public interface OnLoadListener {
        void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd);

        void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd);

        void onAdFailedToLoad(@NonNull AdRequestError error);
    }
}
