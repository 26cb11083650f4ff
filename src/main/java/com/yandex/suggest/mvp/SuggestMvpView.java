package com.yandex.suggest.mvp;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.SuggestsContainer;

/**
 * View for the suggest list. Its single callback must run on the UI thread.
 */
public interface SuggestMvpView extends MvpView {

    /**
     * Показать саджесты для Omnibox в понятном ему виде
     * @param query - Запрос, для которого получены саджесты
     * @param container SuggestsContainer с полученными саджестами, null если нет саджестов
     */
    @UiThread
    void showSuggests(@Nullable final String query, @Nullable final SuggestsContainer container);
}
