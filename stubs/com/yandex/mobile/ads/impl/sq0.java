// Stand-in for the Yandex Mobile Ads SDK internals, which can't be had here; names are the callers'.
package com.yandex.mobile.ads.impl;

/** Native ads settings. */
public final class sq0 {
    private static final sq0 INSTANCE = new sq0();
    private volatile boolean assetsValidationEnabled = true;

    public static sq0 a() {
        return INSTANCE;
    }

    /** Switches asset validation. */
    public void a(boolean enabled) {
        assetsValidationEnabled = enabled;
    }

    public boolean isAssetsValidationEnabled() {
        return assetsValidationEnabled;
    }
}
