/*
 * Resolves a URL to a drawable by reading the in-memory cache first and falling back to the remote
 * source. Each fetched drawable is stored, so later calls are served from memory. load blocks
 * while fetching, and SsdkDrawableNetworkLoaderAsync calls it on its executor.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.ImageLoadingException;

/**
 * This class is a core for loading, without UI and {@link com.yandex.suggest.image.Cancellable} parts.
 */
class SsdkDrawableNetworkLoaderSync {
    @NonNull
    private final SsdkDrawableNetworkSourceLocal localSource;
    @NonNull
    private final SsdkDrawableNetworkSourceRemote remoteSource;

    SsdkDrawableNetworkLoaderSync(@NonNull final SsdkDrawableNetworkSourceLocal localSource,
                                  @NonNull final SsdkDrawableNetworkSourceRemote remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    @NonNull
    private Drawable loadRemote(@NonNull final String url) throws ImageLoadingException {
        final Drawable result = remoteSource.fetch(url);
        // The drawable is stored only after fetch returns. If fetch throws, nothing is cached and
        // the next load for the same URL tries the network again.
        localSource.put(url, result);
        return result;
    }

    @NonNull
    Drawable load(@NonNull final String url) throws ImageLoadingException {
        final Drawable cachedResult = getCached(url);
        // getCached is also used by the async loader, which answers hits without scheduling any
        // work.
        return (cachedResult == null) ? loadRemote(url) : cachedResult;
    }

    @Nullable
    Drawable getCached(@NonNull final String url) {
        return localSource.get(url);
    }
}
