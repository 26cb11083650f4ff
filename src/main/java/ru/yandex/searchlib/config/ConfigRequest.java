/*
 * Describes one GET request that fetches the install-type config for a single tracking id, and
 * supplies the parser that turns the reply into a ConfigResponse.
 */
package ru.yandex.searchlib.config;

import android.net.Uri;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;

class ConfigRequest implements Request<ConfigResponse> {

    @NonNull
    private final StandaloneJsonAdapterFactory adapterFactory;

    @NonNull
    private final String trackingId;

    ConfigRequest(@NonNull final StandaloneJsonAdapterFactory adapterFactory,
                  @NonNull final String trackingId) {
        this.adapterFactory = adapterFactory;
        this.trackingId = trackingId;
    }

    @NonNull
    @Override
    public Uri getUri() {
        // The tracking id becomes one more path segment after the fixed tracking endpoint, so the
        // builder encodes any slash in it instead of adding path levels.
        return Uri.parse("https://metatracker.yandex.net/track")
            .buildUpon()
            .appendPath(trackingId)
            .build();
    }

    @NonNull
    @Override
    public String getMethod() {
        return "GET";
    }

    @NonNull
    public ConfigResponseParser createParser() {
        return new ConfigResponseParser(adapterFactory);
    }

    @NonNull
    @Override
    public Parser getParser() {
        return createParser();
    }
}
