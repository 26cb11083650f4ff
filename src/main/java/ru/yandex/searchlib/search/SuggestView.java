/*
 * Contract for a view that shows an AdvSuggest, can be hidden or cleared, and reports full text
 * taps, instant taps and instant fill requests to an optional Listener.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.search.suggest.AdvSuggest;
import ru.yandex.searchlib.search.suggest.FullTextSuggest;
import ru.yandex.searchlib.search.suggest.InstantSuggest;

public interface SuggestView  {

    void setListener(@Nullable SuggestView.Listener listener);

    void setSuggests(@NonNull AdvSuggest suggests);

    void hide();

    void clear();

    interface Listener {

        void onFullTextSuggestClick(@NonNull FullTextSuggest suggest);

        void onInstantSuggestClick(@NonNull InstantSuggest suggest);

        void onInstantSuggestFill(@NonNull InstantSuggest suggest);
    }
}
