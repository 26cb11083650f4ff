/*
 * Feeds a list of instant suggestions to an InstantSuggestView and notifies the view whenever
 * setSuggests replaces that list.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;

import java.util.List;

import ru.yandex.searchlib.search.suggest.InstantSuggest;
import ru.yandex.searchlib.view.InstantSuggestView;

class InstantSuggestAdapter extends InstantSuggestView.Adapter {
    private List<InstantSuggest> suggests;

    @Override
    public int getCount() {
        // Before the first setSuggests call the list is null, so the view sees zero items.
        return null != suggests ? suggests.size() : 0;
    }

    @NonNull
    @Override
    public InstantSuggest getSuggest2(final int position) {
        // Relies on the view asking only for positions below getCount. Before setSuggests has been
        // called this would dereference null.
        return suggests.get(position);
    }

    public void setSuggests(@NonNull final List<InstantSuggest> suggests) {
        // The caller's list is kept by reference. dispatchDataChanged then tells the view to
        // re-read the count and items.
        this.suggests = suggests;
        dispatchDataChanged();
    }
}
