// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NativeGenericAd {
    @NonNull
    NativeAdType getAdType();

    void setNativeAdEventListener(@Nullable NativeAdEventListener listener);

    /** The older SDK's name for setNativeAdEventListener. */
    default void setAdEventListener(@Nullable NativeAdEventListener listener) {
        setNativeAdEventListener(listener);
    }
}
