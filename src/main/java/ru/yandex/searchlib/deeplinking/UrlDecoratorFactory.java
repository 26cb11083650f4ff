/*
 * Builds URL decorators from a parameter map and an IdsProvider. create puts a fixed-parameter
 * decorator (only when a map is given) and then an IdsUrlDecorator into a
 * CombinedUrlDecorator.Builder and returns the combined result. createForParams returns just the
 * fixed-parameter decorator. UrlParamsDecoratorImpl hands its stored map to UrlParamsDecorator,
 * which appends it to URIs and builders.
 */
package ru.yandex.searchlib.deeplinking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.searchlib.IdsProvider;

public class UrlDecoratorFactory {

    @NonNull
    public static UrlDecorator create(final  @Nullable Map<String, String> params,
                                      final @NonNull IdsProvider idsProvider) {
        final CombinedUrlDecorator.Builder result = new CombinedUrlDecorator.Builder();
        // With a null map, only the IdsUrlDecorator is added, so the combined decorator adds only
        // what that decorator supplies.
        if (params != null) {
            result.add(new UrlParamsDecoratorImpl(params));
        }
        result.add(new IdsUrlDecorator(idsProvider));

        return result.build();
    }

    @NonNull
    public static UrlDecorator createForParams(@NonNull final Map<String, String> params) {
        return new UrlParamsDecoratorImpl(params);
    }

    static class UrlParamsDecoratorImpl extends UrlParamsDecorator {

        @NonNull
        private final Map<String, String> params;

        UrlParamsDecoratorImpl(@NonNull final Map<String, String> params) {
            // The map is kept by reference, so later changes to the caller's map show up in every
            // later decoration.
            this.params = params;
        }

        @NonNull
        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }

}
