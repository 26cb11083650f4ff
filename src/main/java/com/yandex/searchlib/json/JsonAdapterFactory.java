/*
 * Hands out a non-null JsonAdapter that reads values of type T.
 */
package com.yandex.searchlib.json;

import androidx.annotation.NonNull;

public interface JsonAdapterFactory<T> {

    @NonNull
    JsonAdapter<T> get();
}
