/*
 * Builds a ZeroSelectorSuggestsSource from two child builders, building both children with the
 * same arguments. The composite also gets an executor from the provider.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

import java.util.concurrent.Executor;

public class ZeroSelectorSuggestsSourceBuilder extends MultithreadSuggestsSourceBuilder {

    @NonNull
    private final SuggestsSourceBuilder primaryBuilder;
    @NonNull
    private final SuggestsSourceBuilder secondaryBuilder;

    /**
     * Both builders are only stored here and are used on every call to build, so one instance can
     * produce many composites.
     */
    public ZeroSelectorSuggestsSourceBuilder(@NonNull final SuggestsSourceBuilder primaryBuilder,
                                             @NonNull final SuggestsSourceBuilder secondaryBuilder) {
        this.primaryBuilder = primaryBuilder;
        this.secondaryBuilder = secondaryBuilder;
    }

    @NonNull
    @Override
    public SuggestsSource build(@NonNull final SuggestProvider suggestProvider,
                                @NonNull final String type,
                                @NonNull final SuggestState suggestState,
                                @NonNull final RequestStatManager requestStatManager,
                                @NonNull final FuturesManager futuresManager) {
        // The executor comes from the inherited getExecutorProvider for this provider.
        final Executor executor = getExecutorProvider(suggestProvider).getExecutor();
        // The primary child is built before the secondary, and both receive the caller's type,
        // state, stat manager and futures manager unchanged.
        return new ZeroSelectorSuggestsSource(
                primaryBuilder.build(suggestProvider, type, suggestState, requestStatManager, futuresManager),
                secondaryBuilder.build(suggestProvider, type, suggestState, requestStatManager, futuresManager),
                executor);
    }
}
