// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

/** A promo ad request; the name is the callers'. */
public class m5 {
    @NonNull
    public final NativeAdRequestConfiguration configuration;

    public m5(@NonNull NativeAdRequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
