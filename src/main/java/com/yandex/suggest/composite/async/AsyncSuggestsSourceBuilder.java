/*
 * Base for builders of sources that load asynchronously. build is final and forwards every
 * argument unchanged to createSource. Subclasses can reach the provider's executor provider
 * through getExecutorProvider.
 */
package com.yandex.suggest.composite.async;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.helpers.ExecutorProvider;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public abstract class AsyncSuggestsSourceBuilder implements IAsyncSuggestsSourceBuilder {

    /**
     * Final, so subclasses cannot skip this forwarding.
     */
    @NonNull
    @Override
    public final IAsyncSuggestsSource build(@NonNull final SuggestProvider suggestProvider,
                                            @NonNull final String userUuid,
                                            @NonNull final SuggestState state,
                                            @NonNull final RequestStatManager statManager,
                                            @NonNull final FuturesManager futuresManager) {
        // The user uuid arrives in the createSource parameter named providerName.
        return createSource(suggestProvider, userUuid, state, statManager, futuresManager);
    }

    @NonNull
    public abstract IAsyncSuggestsSource createSource(@NonNull SuggestProvider suggestProvider,
                                                      @NonNull String providerName,
                                                      @NonNull SuggestState suggestState,
                                                      @NonNull RequestStatManager statManager,
                                                      @NonNull FuturesManager corePools);

    @NonNull
    protected ExecutorProvider getExecutorProvider(@NonNull final SuggestProvider suggestProvider) {
        // The provider must be a SuggestProviderInternal, or the cast throws ClassCastException;
        // the executor provider comes from its parameters.
        return ((SuggestProviderInternal) suggestProvider).getParameters().executorProvider;
    }
}
