// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.appopenad;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.common.AdRequestError;

public interface AppOpenAdLoadListener {
    void onAdLoaded(@NonNull AppOpenAd appOpenAd);

    void onAdFailedToLoad(@NonNull AdRequestError error);
}
