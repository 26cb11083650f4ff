/*
 * Decorates a JsonAdapter so that each read and write passes straight through to it. Each call
 * also converts EOFException and any RuntimeException into the checked JsonException. Examples
 * include truncated input, an unexpected token, a number that doesn't parse or a failed cast.
 * Other IOExceptions pass through unchanged. The wrapped adapter stays reachable through
 * getWrappedAdapter.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.yandex.searchlib.informers.WrapperInformersAdapter;

@Keep
class JsonReaderAdapterWrapper<T> implements WrapperInformersAdapter<T>, TypedJsonAdapter<T> {

    @NonNull
    private final JsonAdapter<T> mWrappedAdapter;

    JsonReaderAdapterWrapper(@NonNull final JsonAdapter<T> adapter) {
        mWrappedAdapter = adapter;
    }

    @Override
    @Nullable
    public T fromJson(@NonNull final InputStream inputStream, @NonNull final Class<T> cls)
            throws IOException, JsonException {
        // The cast to TypedJsonAdapter sits inside the try, so a wrapped adapter that isn't typed
        // fails with JsonException, not ClassCastException.
        try {
            // noinspection unchecked
            return ((TypedJsonAdapter<T>) mWrappedAdapter).fromJson(inputStream, cls);
        } catch (EOFException | RuntimeException e) {
            // EOFException is singled out because it is an IOException; without this clause a
            // truncated stream would escape as a plain IOException.
            throw new JsonException(e);
        }
    }

    @Override
    public int getVersion() {
        return mWrappedAdapter.getVersion();
    }

    @Override
    @NonNull
    public JsonAdapter<T> getWrappedAdapter() {
        return mWrappedAdapter;
    }

    @Nullable
    @Override
    public String toJson(@NonNull final T t) throws IOException, JsonException {
        try {
            return mWrappedAdapter.toJson(t);
        } catch (EOFException | RuntimeException e) {
            throw new JsonException(e);
        }
    }

    @Nullable
    @Override
    public T fromJson(@NonNull final InputStream inputStream) throws IOException, JsonException {
        try {
            return mWrappedAdapter.fromJson(inputStream);
        } catch (EOFException | RuntimeException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public void toJson(@NonNull final T t, @NonNull final OutputStream outputStream
    ) throws IOException, JsonException {
        try {
            mWrappedAdapter.toJson(t, outputStream);
        } catch (EOFException | RuntimeException e) {
            throw new JsonException(e);
        }
    }

}
