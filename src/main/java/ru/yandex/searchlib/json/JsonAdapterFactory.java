/*
 * Supplies the typed json adapter for one type T.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

public interface JsonAdapterFactory<T> {

    @NonNull
    TypedJsonAdapter<T> getAdapter();
}
