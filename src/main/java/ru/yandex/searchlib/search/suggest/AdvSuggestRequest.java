/*
 * One GET request for advanced suggestions: the URI comes from the given SuggestSource for the
 * query, and the response is read by an AdvSuggestResponseParser built on the factory's advanced
 * suggest response adapter.
 */
package ru.yandex.searchlib.search.suggest;

import android.net.Uri;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;

public class AdvSuggestRequest implements Request<AdvSuggestResponse> {
    @NonNull
    private final SuggestSource source;
    @NonNull
    private final String query;
    @NonNull
    private final JsonAdapterFactory adapterFactory;

    public AdvSuggestRequest(@NonNull SuggestSource source, @NonNull String query,
            @NonNull JsonAdapterFactory adapterFactory) {
        this.source = source;
        this.query = query;
        this.adapterFactory = adapterFactory;
    }

    @Override
    @NonNull
    public Uri getUri() {
        return source.createUri(query);
    }

    @Override
    @NonNull
    public String getMethod() {
        return "GET";
    }

    @Override
    @NonNull
    public Parser<AdvSuggestResponse> getParser() {
        // A new parser is built on every call, each wrapping the factory's adapter.
        return new AdvSuggestResponseParser(adapterFactory.getAdvSuggestResponseAdapter());
    }
}
