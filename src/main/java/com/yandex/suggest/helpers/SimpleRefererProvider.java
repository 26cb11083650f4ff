/*
 * Adds a referrer query parameter, named utm_referrer unless another name is given, to suggest
 * URIs and mirrors its value into extra headers. baseUrl is a fixed redirect prefix with the
 * provider formatted in, ending in text=.
 */
package com.yandex.suggest.helpers;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class SimpleRefererProvider implements ParametrizedRefererProvider {

    @NonNull
    private final String baseUrl;

    @NonNull
    private final String paramName;

    public SimpleRefererProvider(@NonNull final String provider) {
        this(provider, "utm_referrer");
    }

    public SimpleRefererProvider(@NonNull final String provider, @NonNull final String param) {
        baseUrl = String.format("http://www.redirect.example/clck/jsredir?from=redirect.example;suggest;%s&text=", provider);
        paramName = param;
    }

    @NonNull
    @Override
    public String getParamName() {
        return paramName;
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Nullable
    @Override
    public String getReferrer(@NonNull Uri source) {
        return source.getQueryParameter(paramName);
    }

    @NonNull
    @Override
    public Uri appendReferrer(@NonNull final Uri source, @NonNull final Map<String, String> extraHeaders,
                              @NonNull final String referrer) {
        // An existing parameter wins: its first value goes into extraHeaders and the URI is
        // returned unchanged. Otherwise the referrer is appended to a rebuilt URI and recorded in
        // extraHeaders too, so the headers hold the value the URI carries.
        final String existing = source.getQueryParameter(paramName);
        if (existing != null) {
            extraHeaders.put(paramName, existing);
            return source;
        }

        final Uri.Builder builder = source.buildUpon();
        builder.appendQueryParameter(paramName, referrer);
        extraHeaders.put(paramName, referrer);

        return builder.build();
    }
}
