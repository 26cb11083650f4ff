/*
 * Adapts a synchronous suggests-source builder to the async builder API. Each createSource call
 * builds a source with the wrapped builder and pairs it with the cached thread pool from the
 * provider's executor provider, inside an AsyncSuggestSourceWrapper. A builder that already
 * implements the async builder interface is still accepted; the constructor only logs an error for
 * it.
 */
package com.yandex.suggest.composite.async;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;
import com.yandex.suggest.utils.Log;

import java.util.concurrent.ExecutorService;

public class AsyncSourceBuilderWrapper extends AsyncSuggestsSourceBuilder {

    @NonNull
    private SuggestsSourceBuilder builder;

    public AsyncSourceBuilderWrapper(@NonNull final SuggestsSourceBuilder builder) {
        // The check only logs an error along with a fresh IllegalArgumentException and never
        // throws, so the builder is stored either way.
        if (builder instanceof IAsyncSuggestsSourceBuilder) {
            Log.logError("AsyncSourceWrapper", "Don't wrap IAsyncSuggestsSourceBuilder!", new IllegalArgumentException());
        }

        this.builder = builder;
    }

    @Override
    @NonNull
    public IAsyncSuggestsSource createSource(@NonNull final SuggestProvider suggestProvider,
                                         @NonNull final String providerName,
                                         @NonNull final SuggestState suggestState,
                                         @NonNull final RequestStatManager statManager,
                                         @NonNull final FuturesManager corePools) {
        // Every call builds a new source from the wrapped builder and wraps it together with the
        // provider's cached thread pool.
        final ExecutorService executor = getExecutorProvider(suggestProvider).getCachedThreadPool();

        return new AsyncSuggestSourceWrapper(
                builder.build(suggestProvider, providerName, suggestState, statManager, corePools),
                executor);

    }
}
