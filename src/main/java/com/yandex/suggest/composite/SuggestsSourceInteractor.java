/*
 * Declares the UI-thread API used to drive a suggest source. Every method, fetch included, returns
 * void, so results cannot come back as a return value.
 */
package com.yandex.suggest.composite;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.mvp.SuggestState;

/**
 * Interface for interaction with suggests source.
 */
public interface SuggestsSourceInteractor {

    /**
     * Accepts null.
     */
    @UiThread
    void setListener(@Nullable SuggestsSourceListener listener);

    /**
     * requestId must be zero or greater.
     */
    @UiThread
    void fetch(@Nullable String text, @IntRange(from = 0) int requestId);

    @UiThread
    void destroy();

    @UiThread
    void add(@NonNull IntentSuggest inputSuggest);

    @UiThread
    void delete(@NonNull IntentSuggest suggest);

    /**
     * Takes a database name together with a SuggestState.
     */
    @UiThread
    void restoreState(@NonNull String database, @NonNull SuggestState state);
}
