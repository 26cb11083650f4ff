/*
 * Reads a value of type T from a json stream and writes it back either as a string or into a given
 * stream; getVersion reports the adapter's format version as an int.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface JsonAdapter<T> {

    @Nullable
    T fromJson(@NonNull InputStream inputStream) throws IOException, JsonException;

    @Nullable
    String toJson(@NonNull T object) throws IOException, JsonException;

    void toJson(@NonNull T object, @NonNull OutputStream outputStream) throws IOException, JsonException;

    int getVersion();
}
