package com.yandex.suggest.image;

import androidx.annotation.NonNull;

import com.yandex.suggest.model.BaseSuggest;

/**
 * Tells whether a loader should not load the image of a suggest.
 */
public interface SuggestImageLoaderSkipStrategy {

    boolean shouldSkip(@NonNull SuggestImageLoader imageLoader, @NonNull BaseSuggest suggest);
}
