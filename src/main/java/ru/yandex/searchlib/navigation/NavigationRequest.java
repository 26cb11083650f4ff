/*
 * Describes a navigation lookup as a GET of a fixed URL whose body is read by
 * NavigationResponseParser using the given JSON adapter.
 */
package ru.yandex.searchlib.navigation;

import android.net.Uri;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;

public class NavigationRequest implements Request<NavigationResponse> {
    @NonNull
    private final String url;
    @NonNull
    private final JsonAdapter<NavigationResponse> responseAdapter;

    public NavigationRequest(@NonNull final String urlTemplate, @NonNull final JsonAdapter<NavigationResponse> responseAdapter) {
        // The template string is stored and parsed as is, with no placeholders filled, so the
        // caller must pass a complete URL.
        this.url = urlTemplate;
        this.responseAdapter = responseAdapter;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return Uri.parse(url);
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @NonNull
    @Override
    public Parser<NavigationResponse> getParser() {
        // A new parser is made on each call, and all of them share the same adapter.
        return new NavigationResponseParser(responseAdapter);
    }
}
