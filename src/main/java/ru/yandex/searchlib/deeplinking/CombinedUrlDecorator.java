/*
 * Chains URL decorators, each one getting the result of the one before, in the order they were
 * added. This holds for both Uri values and Uri.Builder instances.
 */
package ru.yandex.searchlib.deeplinking;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CombinedUrlDecorator implements UrlDecorator {

    @NonNull
    private final List<UrlDecorator> decorators;

    CombinedUrlDecorator(@NonNull final Collection<UrlDecorator> decorators) {
        // The collection is copied, so adding to a Builder after build() does not change a
        // decorator already built. An empty collection maps to the shared empty list.
        this.decorators = decorators.isEmpty() ? Collections.<UrlDecorator>emptyList() : new ArrayList<>(decorators);
    }

    @Nullable
    @Override
    public Uri decorateUri(@Nullable Uri uri) {
        // Null entries are skipped. A null uri is passed to the first decorator, and with no
        // decorators the input comes back as is.
        for (UrlDecorator decorator : decorators) {
            if (decorator != null) {
                uri = decorator.decorateUri(uri);
            }
        }
        return uri;
    }

    @NonNull
    @Override
    public Uri.Builder decorateBuilder(@NonNull Uri.Builder uriBuilder) {
        for (UrlDecorator decorator : decorators) {
            if (decorator != null) {
                uriBuilder = decorator.decorateBuilder(uriBuilder);
            }
        }
        return uriBuilder;
    }

    public static class Builder {
        @Nullable
        private List<UrlDecorator> decorators;

        public Builder() {
        }

        @NonNull
        public Builder add(@NonNull UrlDecorator decorator) {
            // The list is made on the first add, so build() with no adds yields a decorator that
            // changes nothing.
            if (decorators == null) {
                decorators = new ArrayList<>();
            }
            decorators.add(decorator);
            return this;
        }

        @NonNull
        public CombinedUrlDecorator build() {
            return new CombinedUrlDecorator(decorators == null ? Collections.<UrlDecorator>emptyList() : decorators);
        }
    }

}
