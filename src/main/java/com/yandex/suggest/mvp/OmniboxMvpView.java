package com.yandex.suggest.mvp;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;

public interface OmniboxMvpView extends MvpView {

    /**
     * Отобразить текст саджеста в поле Omnibox
     * @param text текст для отображения
     * @param selectionStart стартовая позиция выделения
     * @param selectionEnd конечная позиция выделения
     * @param withRequest true если нужно показать саджесты после установки текста
     */
    @UiThread
    void showTextSuggest(@Nullable final String text,
                         @IntRange(from = 0) final int selectionStart,
                         @IntRange(from = 0) final int selectionEnd,
                         final boolean withRequest);

    @UiThread
    void clearSuggests();

    /**
     * Null is an accepted argument here, as it is for showFullSuggest.
     */
    @UiThread
    boolean handleNavigation(@Nullable final NavigationSuggest navigationSuggest);

    @UiThread
    void showFullSuggest(@Nullable final FullSuggest fullSuggest);
}
