package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.util.Uris;

/**
 * Decorates uris with query params
 */
public abstract class UrlParamsDecorator implements UrlDecorator {

    /**
     * A null uri returns null without calling getParams.
     */
    @Nullable
    @Override
    public Uri decorateUri(@Nullable final Uri uri) {
        return uri != null ? Uris.buildUriWithParams(uri, getParams()) : null;
    }

    /**
     * getParams is called on every decoration, so subclasses may build a fresh map each time.
     */
    @NonNull
    @Override
    public Uri.Builder decorateBuilder(@NonNull final Uri.Builder builder) {
        return Uris.appendQueryParams(builder, getParams());
    }

    /**
     * Get query parameters to append to uris/builders
     *
     * @return map of query parameters
     */
    @NonNull
    protected abstract Map<String, String> getParams();
}
