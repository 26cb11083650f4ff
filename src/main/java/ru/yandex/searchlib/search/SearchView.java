/*
 * Declares the package-private view contract for a search screen: loading and progress indicators,
 * the query text and keyboard, the suggestion list and single suggestions, and showing a result
 * page or URL with optional HTTP headers.
 */
package ru.yandex.searchlib.search;

import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

interface SearchView {

    void setLoading(boolean loading);

    void setProgressState(int progress);

    void setQuery(@NonNull String query);

    void showKeyboard();

    void hideKeyboard();

    @Nullable String getQuery();

    void clearQuery();

    void showSuggestions();

    void showSuggestionItem(
        @NonNull String suggestion,
        @IntRange(from = 0) int pos,
        @IntRange(from = 0) int count
    );

    void showResultPage(
        @NonNull String url,
        @NonNull String query,
        @Nullable Map<String, String> headers
    );

    void openUrl(
        @NonNull Uri url,
        @Nullable Map<String, String> headers,
        @Nullable String query
    );
}
