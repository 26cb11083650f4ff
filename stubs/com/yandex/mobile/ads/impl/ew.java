// Stand-in for the Yandex Mobile Ads SDK internals, which can't be had here; names are the callers'.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.Nullable;

/** Holds the SDK environment in use. */
public final class ew {
    private static final ew INSTANCE = new ew();
    @Nullable
    private volatile l91 environment;

    public static ew a(Context context) {
        return INSTANCE;
    }

    /** Sets the environment. */
    public void a(@Nullable l91 environment) {
        this.environment = environment;
    }

    @Nullable
    public l91 get() {
        return environment;
    }
}
