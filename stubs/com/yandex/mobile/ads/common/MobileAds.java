// Stand-in for the Yandex Mobile Ads SDK, which can't be had here: every loader answers that no
// ad is there (onAdFailedToLoad with AdRequestError.Code.NO_FILL).
package com.yandex.mobile.ads.common;

import android.content.Context;

import androidx.annotation.NonNull;

public final class MobileAds {
    private static volatile boolean loggingEnabled;

    private MobileAds() {
    }

    public static void enableLogging(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /** Completes at once: there is nothing to set up. */
    public static void initialize(@NonNull Context context, @NonNull InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
