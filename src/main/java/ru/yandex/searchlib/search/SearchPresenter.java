package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;

/**
 * Receives user actions from the search view. The view is called back only between attachView and
 * detachView.
 */
public interface SearchPresenter {
    void attachView(@NonNull SearchView view);
    void detachView();

    /**
     * @param query current query
     * @param inputType where the query was submitted from, e.g. "ime"
     */
    void onSubmitQuery(@NonNull String query, @NonNull String inputType);
    void onVoiceClick();
    void onClearClick();
    void onLogoClick();
    /**
     * Someone moved cursor in the text field. Update suggests based on new query text.
     */
    void onCursorMoved(@NonNull String query, int selEnd);

    /**
     * Called on every text change with the full current text. An empty string means the field was
     * cleared.
     */
    void onQueryTyped(@NonNull String query);
}
