/*
 * Narrows which child loaders the composite uses for a suggest. A child is used only if it can
 * load the suggest and the optional skip strategy does not exclude it for that suggest.
 */
package com.yandex.suggest.image.ssdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.image.ssdk.composite.SuggestImageLoaderComposite;
import com.yandex.suggest.model.BaseSuggest;

import java.util.List;

public class SsdkSuggestImageLoader extends SuggestImageLoaderComposite {

    @Nullable
    private final SuggestImageLoaderSkipStrategy skipStrategy;

    public SsdkSuggestImageLoader(
            @NonNull List<? extends SuggestImageLoader> loaders,
            @Nullable SuggestImageLoaderSkipStrategy skipStrategy) {
        super(loaders);
        this.skipStrategy = skipStrategy;
    }

    /**
     * With no strategy set nothing is skipped, so the choice matches the plain composite.
     */
    private boolean shouldSkip(@NonNull SuggestImageLoader loader, @NonNull BaseSuggest suggest) {
        return skipStrategy != null && skipStrategy.shouldSkip(loader, suggest);
    }

    @Override
    protected boolean isLoadable(@NonNull SuggestImageLoader loader, @NonNull BaseSuggest suggest) {
        return loader.canLoad(suggest) && !shouldSkip(loader, suggest);
    }
}
