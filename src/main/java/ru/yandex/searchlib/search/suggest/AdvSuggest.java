/*
 * Immutable pair of instant and full-text suggest lists, stored as passed to the constructor;
 * isEmpty is true only when both lists are empty, so one non-empty list makes the whole suggest
 * non-empty.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

import java.util.List;

public class AdvSuggest {
    @NonNull
    private final List<InstantSuggest> instantSuggests;
    @NonNull
    private final List<FullTextSuggest> fullTextSuggests;

    public AdvSuggest(@NonNull List<InstantSuggest> instantSuggests, @NonNull List<FullTextSuggest> fullTextSuggests) {
        this.instantSuggests = instantSuggests;
        this.fullTextSuggests = fullTextSuggests;
    }

    @NonNull
    public List<InstantSuggest> getInstantSuggests() {
        return instantSuggests;
    }

    @NonNull
    public List<FullTextSuggest> getFullTextSuggests() {
        return fullTextSuggests;
    }

    public boolean isEmpty() {
        return instantSuggests.isEmpty() && fullTextSuggests.isEmpty();
    }
}
