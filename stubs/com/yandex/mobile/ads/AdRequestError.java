// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads;

import androidx.annotation.NonNull;

/** The older SDK's load error. */
public class AdRequestError extends com.yandex.mobile.ads.common.AdRequestError {
    public AdRequestError(int code, @NonNull String description) {
        super(code, description);
    }
}
