// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Never loaded by the stand-in; present for the callers' types. */
public interface AppOpenAd {
    void setAdEventListener(@Nullable AppOpenAdEventListener listener);

    void show(@NonNull Activity activity);
}
