package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.model.IntentSuggest;

/**
 * Интерфейс самого простого источника саджестов.
 * Параметры, рекомендации, рядовые саджесты и навигационные саджесты
 * передаются через SuggestsContainer.
 */
public interface SuggestsSource {

    /**
     * Called on a worker thread. The mixer forwards it to every child, even after one has thrown.
     */
    @WorkerThread
    void add(@NonNull IntentSuggest inputSuggest) throws SuggestsSourceException, IllegalSuggestException;

    /**
     * Remove provided suggest
     * @param intentSuggest suggest to remove
     */
    @Deprecated
    @WorkerThread
    void delete(@NonNull IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException;

    /**
     * Remove provided suggest
     * @param intentSuggest suggest to remove
     */
    @WorkerThread
    void remove(@NonNull IntentSuggest intentSuggest) throws SuggestsSourceException, IllegalSuggestException;

    /**
     * Get suggests for text
     */
    @WorkerThread
    @NonNull
    SuggestsSourceResult fetch(@Nullable String text, @IntRange(from = 0) int requestId)
            throws SuggestsSourceException, InterruptedException;

    /**
     * Called on the UI thread. The mixer destroys every child in both lists.
     */
    @UiThread
    void destroy();

    /**
     * Shown as SourceType in errors the mixer reports for this source.
     */
    @NonNull
    String getType();
}
