// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.m5;

/** Maps a request configuration to a promo ad request; the names are the callers'. */
class d_2 {
    @NonNull
    m5 a(@NonNull NativeAdRequestConfiguration configuration) {
        return new m5(configuration);
    }
}
