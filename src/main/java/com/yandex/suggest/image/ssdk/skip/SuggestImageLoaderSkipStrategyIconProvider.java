/*
 * Skips a loader only when the icon provider has an icon for the suggest and the loader is a
 * SuggestImageLoaderStatic, so it never skips other kinds of loader.
 */
package com.yandex.suggest.image.ssdk.skip;

import androidx.annotation.NonNull;

import com.yandex.suggest.adapter.SuggestIconProvider;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.image.ssdk.resource.SuggestImageLoaderStatic;
import com.yandex.suggest.model.BaseSuggest;

public class SuggestImageLoaderSkipStrategyIconProvider implements SuggestImageLoaderSkipStrategy {

    @NonNull
    private final SuggestIconProvider iconProvider;

    public SuggestImageLoaderSkipStrategyIconProvider(@NonNull SuggestIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    @Override
    public boolean shouldSkip(@NonNull SuggestImageLoader imageLoader, @NonNull BaseSuggest suggest) {
        // Both parts must hold: for example, a suggest with an icon paired with a network loader
        // gives false.
        return iconProvider.hasIcon(suggest) && imageLoader instanceof SuggestImageLoaderStatic;
    }
}
