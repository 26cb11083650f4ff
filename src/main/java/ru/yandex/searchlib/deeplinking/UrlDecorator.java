package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@code UrlDecorator} appends query parameters to urls and builders
 * with query
 */
public interface UrlDecorator {

    /**
     * Pass-through decorator: both methods return their argument unchanged, so a null uri stays
     * null and the builder is the same instance. Use it where a decorator is required but nothing
     * should be added.
     */
    UrlDecorator IDENTITY = new UrlDecorator() {
        @Nullable
        @Override
        public Uri decorateUri(@Nullable final Uri uri) {
            return uri;
        }

        @NonNull
        @Override
        public Uri.Builder decorateBuilder(@NonNull final Uri.Builder builder) {
            return builder;
        }
    };

    /**
     * Decorate given uri with additional query parameters
     *
     * @param uri source uri
     * @return decorated uri with additional query parameters
     */
    @Nullable
    Uri decorateUri(@Nullable Uri uri);

    /**
     * Decorate given builder with additional query parameters
     *
     * @param builder builder to decorate
     * @return decorated builder
     */
    @NonNull
    Uri.Builder decorateBuilder(@NonNull Uri.Builder builder);
}
