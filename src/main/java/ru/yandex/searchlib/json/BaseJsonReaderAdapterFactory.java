/*
 * Factory that builds a subclass-supplied JSON adapter and returns it wrapped in a
 * JsonReaderAdapterWrapper.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;

public abstract class BaseJsonReaderAdapterFactory<T> implements JsonAdapterFactory<T> {

    @NonNull
    protected abstract JsonAdapter<T> createAdapter();

    @Override
    @NonNull
    public final TypedJsonAdapter<T> getAdapter() {
        // Each call creates a new adapter and a new wrapper; nothing is cached.
        return new JsonReaderAdapterWrapper<>(createAdapter());
    }
}
