/*
 * A json adapter that can also read into a class the caller names, for values whose concrete class
 * is picked at the call site.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface TypedJsonAdapter<T> extends JsonAdapter<T> {

    @Nullable
    T fromJson(@NonNull InputStream inputStream, @NonNull Class<T> cls) throws IOException, JsonException;
}
