// Stand-in for the Yandex Mobile Ads SDK internals, which can't be had here; names are the callers'.
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/** One custom query parameter of ad requests. */
public class p21 {
    @NonNull
    public final String name;
    @NonNull
    public final String value;

    public p21(@NonNull String name, @NonNull String value) {
        this.name = name;
        this.value = value;
    }
}
