/*
 * Combines several skip strategies into one: a loader is skipped for a suggest as soon as any
 * wrapped strategy asks to skip it. The list object passed in is held as is, so later changes the
 * caller makes to it affect future decisions.
 */
package com.yandex.suggest.image.ssdk.skip;

import androidx.annotation.NonNull;

import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.Predicate;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.model.BaseSuggest;

import java.util.List;

public class SuggestImageLoaderSkipStrategyComposite implements SuggestImageLoaderSkipStrategy {

    @NonNull
    private final List<? extends SuggestImageLoaderSkipStrategy> strategies;

    public SuggestImageLoaderSkipStrategyComposite(@NonNull List<? extends SuggestImageLoaderSkipStrategy> strategies) {
        this.strategies = strategies;
    }

    @Override
    public boolean shouldSkip(@NonNull final SuggestImageLoader imageLoader, @NonNull final BaseSuggest suggest) {
        // The anonymous predicate captures the loader and suggest and asks each wrapped strategy
        // in turn through CollectionHelper.anyMatch.
        return CollectionHelper.anyMatch(strategies, new Predicate<SuggestImageLoaderSkipStrategy>() {
            @Override
            public boolean test(@NonNull SuggestImageLoaderSkipStrategy suggestImageLoaderSkipStrategy) {
                return suggestImageLoaderSkipStrategy.shouldSkip(imageLoader, suggest);
            }
        });
    }
}
