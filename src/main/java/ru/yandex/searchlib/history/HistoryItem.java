package ru.yandex.searchlib.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One entry of the search history: the shown text, the query it searches and, for a navigation
 * entry, its url.
 */
public class HistoryItem {

    @NonNull
    public final String text;
    @NonNull
    public final String query;
    @Nullable
    public final String url;

    public HistoryItem(@NonNull final String text, @NonNull final String query, @Nullable final String url) {
        this.text = text;
        this.query = query;
        this.url = url;
    }
}
