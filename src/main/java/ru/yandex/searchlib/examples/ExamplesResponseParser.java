/*
 * Turns a response stream into an ExamplesResponse using the factory's examples adapter. JSON
 * errors and a null result both become IncorrectResponseException, while IOException from reading
 * passes through unchanged.
 */
package ru.yandex.searchlib.examples;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.network.Parser;

public class ExamplesResponseParser implements Parser<ExamplesResponse> {
    @NonNull
    private final JsonAdapterFactory adapterFactory;

    public ExamplesResponseParser(@NonNull JsonAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    @Override
    public ExamplesResponse parse(@NonNull InputStream in) throws IOException, IncorrectResponseException {
        JsonAdapter<ExamplesResponse> adapter = adapterFactory.getExamplesResponseAdapter();
        ExamplesResponse response;
        try {
            response = adapter.fromJson(in);
        } catch (JsonException e) {
            throw new IncorrectResponseException(e);
        }
        // A null result is treated as a malformed response, so callers of parse never receive
        // null.
        if (response == null) {
            throw new IncorrectResponseException("Response is null");
        }
        return response;
    }
}
