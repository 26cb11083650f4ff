/*
 * Turns a response stream into a typed suggest response through a JSON adapter, substituting a
 * supplied default object when the adapter produces nothing.
 */
package com.yandex.suggest;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapter;
import com.yandex.searchlib.json.JsonException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.searchlib.network2.Parser;

import java.io.IOException;
import java.io.InputStream;

public class BaseSuggestParser<T extends AbstractSuggestResponse> implements Parser<T> {

    @NonNull
    private final JsonAdapter<T> adapter;
    @NonNull
    private final T defaultResponse;

    public BaseSuggestParser(@NonNull final JsonAdapter<T> adapter, @NonNull final T defaultResponse) {
        this.adapter = adapter;
        this.defaultResponse = defaultResponse;
    }

    @NonNull
    @Override
    public T parse(@NonNull final InputStream inputStream) throws IOException, IncorrectResponseException {
        try {
            final T result = adapter.fromJson(inputStream);
            // A null from the adapter is replaced by defaultResponse, so parse never returns null.
            return result != null ? result : defaultResponse;
        } catch (final JsonException e) {
            // JSON errors are rethrown as IncorrectResponseException, while an IOException from
            // reading the stream passes through unchanged.
            throw new IncorrectResponseException(e);
        }
    }

}
