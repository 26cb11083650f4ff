/*
 * Wires up the drawable loader. One SsdkDrawableNetworkLoaderSync, made of an in-memory cache and
 * a network source, is shared by the returned loader and by every SsdkDrawableNetworkLoaderAsync
 * the provider builds. Each async object loads on the given executor and delivers its results on
 * the main-thread executor.
 */
package com.yandex.suggest.image.ssdk.network.drawable;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.searchlib.reactive.Observable;
import com.yandex.suggest.helpers.Provider;

import java.util.concurrent.ExecutorService;

public final class SsdkDrawableNetworkLoaderFactory {
    @NonNull
    public static SsdkDrawableNetworkLoader create(@NonNull final Context context,
                                                   @NonNull final RequestExecutorFactory requestExecutorFactory,
                                                   @NonNull final ExecutorService executor) {
        final SsdkDrawableNetworkLoaderSync sync = SsdkDrawableNetworkLoaderFactory.createSync(context, requestExecutorFactory);
        final Provider<SsdkDrawableNetworkLoaderAsync> asyncProvider = asyncProvider(executor, sync);
        return new SsdkDrawableNetworkLoader(sync, asyncProvider);
    }

    @NonNull
    @VisibleForTesting
    static Provider<SsdkDrawableNetworkLoaderAsync> asyncProvider(
            @NonNull final ExecutorService executor,
            @NonNull final SsdkDrawableNetworkLoaderSync sync
    ) {
        // A new async object is built on every get(), so each request gets its own
        // InterruptExecutor over the shared executor while the cache inside sync stays common to
        // all of them.
        return () -> new SsdkDrawableNetworkLoaderAsync(sync, executor, Observable.mainThreadExecutor());
    }

    @NonNull
    private static SsdkDrawableNetworkLoaderSync createSync(@NonNull final Context context,
                                                            @NonNull final RequestExecutorFactory requestExecutorFactory) {
        // The local and remote sources are created once here, so the cache lives as long as the
        // loader built from it.
        return new SsdkDrawableNetworkLoaderSync(
                new SsdkDrawableNetworkSourceLocal(),
                new SsdkDrawableNetworkSourceRemote(context, requestExecutorFactory)
        );
    }
}
