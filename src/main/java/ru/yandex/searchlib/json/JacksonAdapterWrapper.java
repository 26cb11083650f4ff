/*
 * Decorates any JsonAdapter so callers see one error type for malformed or unmappable JSON. Each
 * method delegates unchanged and turns Jackson's JsonParseException and JsonMappingException into
 * JsonException, keeping the original as cause. Both are IOException subclasses in Jackson, so
 * without this they would leave as plain IOException. Other I/O errors pass through as they are.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class JacksonAdapterWrapper<T> implements TypedJsonAdapter<T> {

    @NonNull
    private final JsonAdapter<T> mWrappedAdapter;

    public JacksonAdapterWrapper(@NonNull final JsonAdapter<T> wrappedAdapter) {
        mWrappedAdapter = wrappedAdapter;
    }


    @NonNull
    public static <T> TypedJsonAdapter<T> wrap(@NonNull final JsonAdapter<T> adapter) {
        return new JacksonAdapterWrapper<T>(adapter);
    }

    /**
     * Typed overload; it builds the same wrapper, and the stored delegate keeps its typed nature
     * for the two-argument fromJson.
     */
    @NonNull
    public static <T> TypedJsonAdapter<T> wrap(@NonNull final TypedJsonAdapter<T> adapter) {
        return new JacksonAdapterWrapper<T>(adapter);
    }

    @Nullable
    @Override
    public T fromJson(@NonNull final InputStream jsonInputStream) throws IOException, JsonException {
        try {
            return mWrappedAdapter.fromJson(jsonInputStream);
        } catch (JsonParseException | JsonMappingException e) {
            throw new JsonException(e);
        }

    }

    @Nullable
    @Override
    public T fromJson(@NonNull final InputStream jsonInputStream, @NonNull final Class<T> objectClass) throws IOException, JsonException {
        try {
            // Needs the delegate to be a TypedJsonAdapter; wrapping a plain JsonAdapter and
            // calling this overload fails the cast with ClassCastException.
            return ((TypedJsonAdapter<T>)mWrappedAdapter).fromJson(jsonInputStream, objectClass);
        } catch (JsonParseException | JsonMappingException e) {
            throw new JsonException(e);
        }

    }

    @Nullable
    @Override
    public String toJson(@NonNull final T object) throws IOException, JsonException {
        try {
            return mWrappedAdapter.toJson(object);
        } catch (JsonParseException | JsonMappingException e) {
            throw new JsonException(e);
        }

    }

    @Override
    public void toJson(@NonNull final T object, @NonNull final OutputStream outputStream) throws IOException, JsonException {
        try {
            mWrappedAdapter.toJson(object, outputStream);
        } catch (JsonParseException | JsonMappingException e) {
            throw new JsonException(e);
        }

    }

}
