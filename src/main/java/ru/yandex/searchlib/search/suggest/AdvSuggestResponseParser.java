/*
 * Turns a response stream into an AdvSuggestResponse with the given JSON adapter. A null result
 * becomes the shared empty response, so parse never returns null; a JsonException is wrapped in
 * IncorrectResponseException, while an IOException from reading passes through unchanged.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.network.Parser;

public class AdvSuggestResponseParser implements Parser {
    @NonNull
    private final JsonAdapter<AdvSuggestResponse> adapter;

    public AdvSuggestResponseParser(@NonNull JsonAdapter<AdvSuggestResponse> adapter) {
        this.adapter = adapter;
    }

    @Override
    @NonNull
    public AdvSuggestResponse parse(@NonNull InputStream stream) throws IOException, IncorrectResponseException {
        try {
            final AdvSuggestResponse response = adapter.fromJson(stream);
            return response == null ? AdvSuggestResponse.getEmpty() : response;
        } catch (JsonException e) {
            throw new IncorrectResponseException(e);
        }
    }
}
