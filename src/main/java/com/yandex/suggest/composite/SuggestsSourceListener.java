/*
 * Declares UI-thread callbacks for fetch results, completion, SuggestsSourceException errors and
 * suggest events.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;

public interface SuggestsSourceListener {

    @UiThread
    void onResult(@NonNull SuggestsSourceResult result);

    @UiThread
    void onFinish();

    @UiThread
    void onError(@NonNull SuggestsSourceException error);

    /**
     * The suggest passed to this callback, to onSuggestShown and to onNavigationSuggest may be
     * null.
     */
    @UiThread
    void onSuggestUpdated(@Nullable FullSuggest suggest);

    @UiThread
    void onSuggestShown(@Nullable FullSuggest suggest);

    @UiThread
    void onNavigationSuggest(@Nullable NavigationSuggest suggest);
}
