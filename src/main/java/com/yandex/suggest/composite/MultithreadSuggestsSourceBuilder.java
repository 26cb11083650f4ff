/*
 * Base for source builders that run work on executors, reusing the internal provider's executor
 * provider when the provider is a SuggestProviderInternal.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.helpers.ExecutorProvider;

public abstract class MultithreadSuggestsSourceBuilder implements SuggestsSourceBuilder {

    /**
     * Если провайдер является {@link SuggestProviderInternal}, то используем его пул
     */
    @NonNull
    protected ExecutorProvider getExecutorProvider(@NonNull final SuggestProvider provider) {
        if (provider instanceof SuggestProviderInternal) {
            return ((SuggestProviderInternal)provider).getParameters().executorProvider;
        }
        // Any other provider gets a new ExecutorProvider on each call, so it is not shared between
        // builds.
        return new ExecutorProvider();
    }

}
