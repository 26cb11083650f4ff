/*
 * Parses a navigation response body from a stream through a JSON adapter. A null parse result
 * becomes the shared empty response, and JsonException is wrapped in IncorrectResponseException.
 * An IOException from reading passes through unchanged.
 */
package ru.yandex.searchlib.navigation;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Response;

public class NavigationResponseParser implements Parser {

    @NonNull
    private final JsonAdapter<NavigationResponse> adapter;

    public NavigationResponseParser(@NonNull JsonAdapter<NavigationResponse> adapter) {
        this.adapter = adapter;
    }

    @NonNull
    public NavigationResponse parseNavigationResponse(@NonNull InputStream inputStream) throws IOException, IncorrectResponseException {
        try {
            final NavigationResponse response = adapter.fromJson(inputStream);
            // Mapping null to the empty response means callers never receive null.
            return response == null ? NavigationResponse.empty() : response;
        } catch (final JsonException e) {
            throw new IncorrectResponseException(e);
        }
    }

    @NonNull
    @Override
    public Response parse(@NonNull InputStream inputStream) throws IOException, IncorrectResponseException {
        // Entry point of the Parser interface; it returns the same result as
        // parseNavigationResponse.
        return parseNavigationResponse(inputStream);
    }
}
