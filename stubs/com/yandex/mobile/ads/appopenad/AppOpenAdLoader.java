// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.impl.NoFill;

public class AppOpenAdLoader {
    @Nullable
    private volatile AppOpenAdLoadListener listener;

    public AppOpenAdLoader(@NonNull Context context) {
    }

    public void setAdLoadListener(@Nullable AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(@NonNull AdRequestConfiguration configuration) {
        NoFill.post(() -> {
            AppOpenAdLoadListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }

    public void cancelLoading() {
    }
}
