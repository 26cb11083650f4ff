/*
 * Describes the GET request for trend data. The base URL is parsed once, and getUri appends
 * service, optional shuffle and uuid, and optional coordinates each time it is called. The
 * response body is handed to a TrendResponseParser built around the supplied JSON adapter.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.network.Parser;
import ru.yandex.searchlib.network.Request;
import ru.yandex.searchlib.route.LocationProvider;

public class TrendRequest implements Request<TrendResponse> {

    @NonNull
    private final Uri uri;
    @NonNull
    private final JsonAdapter<TrendResponse> responseAdapter;
    @NonNull
    private final String packageName;
    @NonNull
    private final TrendConfig config;
    @NonNull
    private final IdsProvider idsProvider;
    @Nullable
    private final LocationProvider locationProvider;

    /**
     * The package name is read here once. The config, ids and location providers are kept and
     * queried later in getUri, so their current values are used per request.
     */
    TrendRequest(@NonNull final Context context,
                 @NonNull final String url,
                 @NonNull final JsonAdapter<TrendResponse> responseAdapter,
                 @NonNull final TrendConfig config,
                 @NonNull final IdsProvider idsProvider,
                 @Nullable final LocationProvider locationProvider) {
        uri = Uri.parse(url);
        this.responseAdapter = responseAdapter;
        packageName = context.getPackageName();
        this.config = config;
        this.idsProvider = idsProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    @NonNull
    public Uri getUri() {
        // Starts from a fresh builder over the base URI on each call, so parameters are never
        // appended twice and always reflect the current config, ids and location.
        final Uri.Builder builder = uri.buildUpon()
                .appendQueryParameter("service", "searchlib-android-" + packageName);

        final String redirUuid = config.getShuffle();
        // Null or empty shuffle and uuid values are left out rather than sent as blank parameters.
        if (!TextUtils.isEmpty(redirUuid)) {
            builder.appendQueryParameter("shuffle", redirUuid);
        }

        final String uuid = idsProvider.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            builder.appendQueryParameter("uuid", uuid);
        }

        // Coordinates are sent only when a provider exists and reports a location. Locale.US keeps
        // a decimal point whatever the device locale, and six places are kept, e.g. latitude 55.75
        // becomes "55.750000".
        if (locationProvider != null) {
            final Location bestLocation = locationProvider.getLocation();
            if (bestLocation != null) {
                builder.appendQueryParameter("lat",
                        String.format(Locale.US, "%.6f", bestLocation.getLatitude()));
                builder.appendQueryParameter("lon",
                        String.format(Locale.US, "%.6f", bestLocation.getLongitude()));
            }
        }

        return builder.build();
    }

    @Override
    @NonNull
    public String getMethod() {
        return "GET";
    }

    @Override
    @NonNull
    public Parser<TrendResponse> getParser() {
        // A new parser is created per call; it shares only the adapter.
        return new TrendResponseParser(responseAdapter);
    }
}
