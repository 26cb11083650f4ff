/*
 * Fluent builder: addParam returns a builder, so calls can be chained.
 */
package ru.yandex.searchlib.deeplinking;

import androidx.annotation.NonNull;

public interface ParametrizedDeepLinkBuilder {

    @NonNull
    ParametrizedDeepLinkBuilder addParam(@NonNull String name, @NonNull String value);
}
