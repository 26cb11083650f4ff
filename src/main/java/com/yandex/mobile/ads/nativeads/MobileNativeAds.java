package com.yandex.mobile.ads.nativeads;

import androidx.annotation.MainThread;

import com.yandex.mobile.ads.impl.sq0;

/**
 * A container for common native ads settings
 */
@MainThread
public final class MobileNativeAds {

    private MobileNativeAds() {}

    /**
     * Enables or disables validation of native ad assets.
     *
     * @param enabled is assets validation enabled
     */
    public static void setAssetsValidationEnabled(final boolean enabled) {
        sq0.a().a(enabled);
    }
}
