/*
 * Builds a suggests source from a delegate builder. When a converter is supplied, the source is
 * wrapped in ConverterSuggestsSource so that every fetched container is converted. With a null
 * converter, the delegate's source is returned unchanged.
 */
package com.yandex.suggest.composite.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public final class ConverterSuggestsSourceBuilder implements SuggestsSourceBuilder {

    @Nullable
    private final SuggestContainerConverter converter;
    @NonNull
    private final SuggestsSourceBuilder sourceBuilder;

    public ConverterSuggestsSourceBuilder(@Nullable SuggestContainerConverter converter,
                                   @NonNull SuggestsSourceBuilder sourceBuilder) {
        this.converter = converter;
        this.sourceBuilder = sourceBuilder;
    }

    @NonNull
    @Override
    public SuggestsSource build(@NonNull SuggestProvider suggestProvider,
                                @NonNull String providerName,
                                @NonNull SuggestState suggestState,
                                @NonNull RequestStatManager statManager,
                                @NonNull FuturesManager corePools) {
        // The delegate source is built on every call whether or not a converter is set.
        final SuggestsSource suggestsSource = sourceBuilder.build(suggestProvider, providerName, suggestState, statManager, corePools);
        // A null converter means no conversion layer, so callers get exactly the delegate's source
        // and its own type.
        if (converter != null) {
            return new ConverterSuggestsSource(suggestsSource, converter);
        }

        return suggestsSource;
    }
}
