package com.yandex.suggest.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Marks the part of a suggest text that matches the typed query.
 */
public interface SuggestHighlighter {

    @UiThread
    CharSequence highlight(@Nullable String query, @NonNull String suggestText);
}
