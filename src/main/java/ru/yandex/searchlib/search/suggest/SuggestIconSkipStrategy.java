/*
 * Skips loading icons through every image loader except TrendSuggestIconProvider.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.image.SuggestImageLoaderSkipStrategy;
import com.yandex.suggest.model.BaseSuggest;

public class SuggestIconSkipStrategy implements SuggestImageLoaderSkipStrategy {

    @Override
    public boolean shouldSkip(@NonNull final SuggestImageLoader loader, @NonNull final BaseSuggest sug) {
        // Only the loader's type decides; the suggest itself is not checked.
        return !(loader instanceof TrendSuggestIconProvider);
    }
}
