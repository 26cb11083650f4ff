/*
 * Reads a config reply stream into a ConfigResponse through the install-type JSON adapter. JSON
 * errors and an empty adapter result both become IncorrectResponseException.
 */
package ru.yandex.searchlib.config;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Response;

public class ConfigResponseParser implements Parser {
    @NonNull
    private final StandaloneJsonAdapterFactory adapterFactory;

    public ConfigResponseParser(@NonNull final StandaloneJsonAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    public ConfigResponse parse(@NonNull final InputStream in)
            throws IOException, IncorrectResponseException {
        final JsonAdapter<ConfigResponse> adapter = adapterFactory.getConfigResponseAdapter();

        final ConfigResponse response;

        try {
            // JsonException is wrapped, so callers only have to handle the exceptions this parser
            // declares.
            response = adapter.fromJson(in);
        } catch (JsonException e) {
            throw new IncorrectResponseException(e);
        }

        // A null from the adapter is reported as a missing install_type key instead of being
        // returned to the caller.
        if (response == null) {
            throw new IncorrectResponseException("Key: install_type not found");
        }

        return response;
    }

    @Override
    @NonNull
    public Response parseResponse(@NonNull final InputStream in)
            throws IOException, IncorrectResponseException {
        // The untyped Parser entry point delegates here, so both entry points run the same checks.
        return parse(in);
    }
}
