/*
 * Builds a SwytSuggestsSource by first building the inner source with the wrapped builder. It then
 * creates a position strategy from the provider's URL converter and hands over the provider's
 * cached thread pool. The strategy factory starts as the no-position one.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.UrlConverter;
import com.yandex.suggest.composite.async.IAsyncSuggestsSourceBuilder;
import com.yandex.suggest.composite.swyt.position.NoPositionSwytSuggestPositionStrategyFactory;
import com.yandex.suggest.composite.swyt.position.SwytSuggestPositionStrategy;
import com.yandex.suggest.composite.swyt.position.SwytSuggestPositionStrategyFactory;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public final class SwytSuggestsSourceBuilder implements IAsyncSuggestsSourceBuilder {

    @NonNull
    private final SuggestsSourceBuilder sourceBuilder;
    @NonNull
    private SwytSuggestPositionStrategyFactory positionStrategyFactory;

    public SwytSuggestsSourceBuilder(@NonNull SuggestsSourceBuilder sourceBuilder) {
        this.sourceBuilder = sourceBuilder;
        // Each build uses whichever factory this field holds at that moment.
        this.positionStrategyFactory = new NoPositionSwytSuggestPositionStrategyFactory();
    }

    @NonNull
    @Override
    public SwytSuggestsSource build(@NonNull SuggestProvider provider,
                                    @NonNull String source,
                                    @NonNull SuggestState state,
                                    @NonNull RequestStatManager statManager,
                                    @NonNull FuturesManager futuresManager) {
        SuggestsSource suggestSource = sourceBuilder.build(provider, source, state, statManager, futuresManager);
        // The provider must be a SuggestProviderInternal, or the cast throws ClassCastException.
        // Its parameters supply both the URL converter and the executor.
        final SuggestProviderInternal providerInternal = (SuggestProviderInternal) provider;
        final UrlConverter urlConverter = providerInternal.getParameters().urlConverter;
        // A strategy is requested from the factory on every build call, using that provider's URL
        // converter.
        final SwytSuggestPositionStrategy positionStrategy = positionStrategyFactory.create(urlConverter);
        return new SwytSuggestsSource(suggestSource, positionStrategy, providerInternal.getParameters().executorProvider.getCachedThreadPool());
    }

}
