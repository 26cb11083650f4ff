/*
 * Reads a T from a JSON stream; may return null or throw IOException or JsonException.
 */
package com.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface JsonAdapter<T> {

    @Nullable
    T fromJson(@NonNull InputStream inputStream) throws IOException, JsonException;
}
