// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

/** Answers a load request on the main thread, after the caller returns, as the SDK does. */
public final class NoFill {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static void post(Runnable answer) {
        HANDLER.post(answer);
    }
}
