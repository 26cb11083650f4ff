/*
 * Implements SuggestHighlighter by returning the suggestion text untouched, whatever the query.
 * The shared INSTANCE avoids new objects, and the protected constructor allows only subclasses and
 * same-package code to create more.
 */
package com.yandex.suggest.richview.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.adapter.SuggestHighlighter;

public class NoHighlightSuggestHighlighter implements SuggestHighlighter {
    @NonNull
    public static final SuggestHighlighter INSTANCE = new NoHighlightSuggestHighlighter();

    protected NoHighlightSuggestHighlighter() {

    }

    @NonNull
    @Override
    @UiThread
    public CharSequence highlight(@Nullable String query, @NonNull String suggestText) {
        return suggestText;
    }
}
