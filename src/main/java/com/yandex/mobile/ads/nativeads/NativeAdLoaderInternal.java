/*
 * Adds a promo-ad load path to the native ad loader. A request configuration is mapped into a
 * request object and handed to whatever the inherited a() call returns.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.m5;

@MainThread
public class NativeAdLoaderInternal extends NativeAdLoader {

    @NonNull
    private final d_2 promoAdRequestMapper;

    public NativeAdLoaderInternal(@NonNull final Context context) {
        super(context);
        // One mapper per loader, created after the superclass constructor has run and reused by
        // every loadPromoAd call.
        promoAdRequestMapper = new d_2();
    }

    public void loadPromoAd(@NonNull final NativeAdRequestConfiguration requestConfiguration) {
        final m5 promoAdRequest = promoAdRequestMapper
            .a(requestConfiguration);
        a().b(promoAdRequest);
    }
}
