// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.appopenad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface AppOpenAdEventListener {
    void onAdShown();

    void onAdFailedToShow(@NonNull AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(@Nullable ImpressionData impressionData);
}
