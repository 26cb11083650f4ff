// Stand-in for the Yandex Mobile Ads SDK internals, which can't be had here; names are the callers'.
package com.yandex.mobile.ads.impl;

import android.content.Context;

/** The SDK's stored configuration; the stand-in keeps none. */
public final class ra1 {
    private static final ra1 INSTANCE = new ra1();

    public static ra1 b() {
        return INSTANCE;
    }

    /** Resets the configuration. */
    public void b(Context context) {
    }

    /** Rewrites the configuration from storage. */
    public void c(Context context) {
    }

    /** Resets the internal settings. */
    public void i() {
    }
}
