package com.yandex.mobile.ads.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.ew;
import com.yandex.mobile.ads.impl.ra1;

/** This class is used for testing purposes only. Use it with extreme care! */
final class TestEnvironment {

    /**
     * This class holds only static helpers, and the private constructor blocks instantiation.
     */
    private TestEnvironment() {}

    /**
     * Resets internal configuration
     */
    static void resetConfiguration(@NonNull final Context context) {
        ra1.b().b(context);
    }

    /**
     * Resets internal settings
     */
    static void resetInternalSettings() {
        ra1.b().i();
    }

    /**
     * This is package-private like the other helpers, so only code in this package can call it.
     */
    static void rewriteConfigurationFromStorage(@NonNull final Context context) {
        ra1.b().c(context);
    }

    /**
     * Sets sdk environment
     */
    static void setSdkEnvironment(
        @NonNull final Context context,
        @NonNull final SdkEnvironment environment
    ) {
        ew.a(context).a(environment);
    }
}
