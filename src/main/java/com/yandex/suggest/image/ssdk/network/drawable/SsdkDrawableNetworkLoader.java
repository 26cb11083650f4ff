/*
 * Implements DrawableNetworkLoader by passing each loadDrawable call to an
 * SsdkDrawableNetworkLoaderAsync obtained from the provider, which either answers from the cache
 * or starts a background load.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.Provider;
import com.yandex.suggest.image.Cancellable;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoader;
import com.yandex.suggest.image.network.drawable.DrawableNetworkLoaderListener;

public class SsdkDrawableNetworkLoader implements DrawableNetworkLoader {
    @NonNull
    private final SsdkDrawableNetworkLoaderSync sync;
    @NonNull
    private final Provider<SsdkDrawableNetworkLoaderAsync> asyncProvider;

    SsdkDrawableNetworkLoader(@NonNull final SsdkDrawableNetworkLoaderSync sync,
                              @NonNull final Provider<SsdkDrawableNetworkLoaderAsync> asyncProvider) {
        this.sync = sync;
        this.asyncProvider = asyncProvider;
    }

    @NonNull
    @Override
    public Cancellable loadDrawable(@NonNull final String url, @NonNull final DrawableNetworkLoaderListener listener) {
        // get() is called once per request, and the Cancellable returned covers only that request;
        // on a cache hit the listener has already been called by the time it comes back.
        return asyncProvider.get().request(url, listener);
    }
}
