/*
 * Implements PrefetchManager without doing any preloading. The three notification hooks ignore
 * their arguments. prefetch hands the given FullSuggest, possibly null, straight back to the
 * listener, so callers waiting for onPrefetched go on at once.
 */
package com.yandex.suggest.prefetch;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.SuggestRequestBuilder;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

/**
 * Заглушка для {@link PrefetchManager} для случаев, когда функционал ему подобный не нужен
 */
public class DumbPrefetchManager implements PrefetchManager {
    @Override
    @AnyThread
    public void onSuggestRequest(@NonNull SuggestRequestBuilder requestBuilder, @NonNull SuggestState suggestState) {

    }

    @Override
    @UiThread
    public void onQuery(@Nullable String rawQuery, @NonNull SuggestState suggestState) {

    }

    @Override
    @UiThread
    public void onSuggestsShown(@Nullable FullSuggest fullSuggest, @NonNull SuggestState suggestState) {

    }

    @Override
    @UiThread
    public void prefetch(@NonNull PrefetchListener prefetchListener, @Nullable FullSuggest fullSuggest, @NonNull SuggestState suggestState) {
        // The listener runs before prefetch returns, on the caller's thread, so callers must
        // already be ready to handle the result when they call prefetch.
        prefetchListener.onPrefetched(fullSuggest);
    }
}
