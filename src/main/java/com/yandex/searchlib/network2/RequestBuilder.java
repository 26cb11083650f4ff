/*
 * Declares a builder that produces a non-null Request typed by its Response.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public interface RequestBuilder<R extends Response> {
    @NonNull
    Request<R> build();
}
