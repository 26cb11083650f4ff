// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.ImpressionData;

public interface NativeAdEventListener {
    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(@Nullable ImpressionData impressionData);

    /** The older SDK's adapter: every event does nothing unless overridden. */
    class SimpleNativeAdEventListener implements NativeAdEventListener {
        public void onAdClosed() {
        }

        public void onAdLeftApplication() {
        }

        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
            onAdOpened();
        }

        @Override
        public void onLeftApplication() {
            onAdLeftApplication();
        }

        @Override
        public void onReturnedToApplication() {
            onAdClosed();
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
        }
    }
}
