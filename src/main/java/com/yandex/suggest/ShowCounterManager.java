package com.yandex.suggest;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

/**
 * Both callbacks run on the UI thread, and implementations must accept null arguments.
 */
public interface ShowCounterManager {

    /**
     * Вызывается, когда саджесты показались пользователю
     * @param suggestsContainer показанные саджесты
     */
    @UiThread
    void onSuggestsShown(@Nullable SuggestsContainer suggestsContainer);

    /**
     * Вызывается для конкретного отображенного саджеста
     * @param abstractSuggest показанный саджест
     */
    @UiThread
    void onSuggestShown(@Nullable BaseSuggest abstractSuggest);

}
