/*
 * Describes a GET request for suggestion examples: the configured URL with the language added as
 * the "uil" query parameter, whose body is parsed by an ExamplesResponseParser built from the same
 * adapter factory.
 */
package ru.yandex.searchlib.examples;

import android.net.Uri;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;

class ExamplesRequest implements Request<ExamplesResponse> {
    @NonNull
    private final String url;

    @NonNull
    private final String language;

    @NonNull
    private final JsonAdapterFactory adapterFactory;

    ExamplesRequest(@NonNull String url,
                    @NonNull String language,
                    @NonNull JsonAdapterFactory adapterFactory) {
        this.url = url;
        this.language = language;
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    @Override
    public Uri getUri() {
        // appendQueryParameter keeps any query already in the URL and adds uil after it; language
        // "ru" adds uil=ru.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("uil", language)
                .build();
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @NonNull
    @Override
    public Parser<ExamplesResponse> getParser() {
        // A new parser is created on each call, sharing only the adapter factory.
        return new ExamplesResponseParser(adapterFactory);
    }
}
