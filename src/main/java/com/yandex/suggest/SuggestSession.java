/*
 * Declares the contract of a suggest session: fetching a SuggestResponse for a possibly null query
 * tagged with a non-negative stat id, and adding or removing an IntentSuggest in history. All
 * three methods can fail with interruption, I/O, bad response code and incorrect response
 * exceptions.
 */
package com.yandex.suggest;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.suggest.model.IntentSuggest;

import java.io.IOException;

public interface SuggestSession {
    @NonNull
    SuggestResponse getSuggests(@Nullable String query, @IntRange(from = 0) int statId) throws InterruptedException, IncorrectResponseException, BadResponseCodeException, IOException;

    void addToHistory(@NonNull IntentSuggest intentSuggest) throws IncorrectResponseException, BadResponseCodeException, IOException, InterruptedException;

    void removeFromHistory(@NonNull IntentSuggest intentSuggest) throws IncorrectResponseException, BadResponseCodeException, IOException, InterruptedException;
}
