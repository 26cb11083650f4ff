/*
 * Chainable builder for event attributes backed by a LinkedHashMap, so attributes keep insertion
 * order and a repeated key replaces its value but keeps its first position; getParams returns that
 * live map.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsBuilder {

    @NonNull
    private final Map<String, Object> params;

    public ParamsBuilder() {
        params = new LinkedHashMap<>();
    }

    public ParamsBuilder(final int initialCapacity) {
        params = new LinkedHashMap<>(initialCapacity);
    }

    @NonNull
    public Map<String, Object> getParams() {
        return params;
    }

    @NonNull
    public <T> ParamsBuilder put(@NonNull final String key, @Nullable final T value) {
        params.put(key, value);
        return this;
    }

    /**
     * When the flag is false nothing is stored, so the key is absent rather than null.
     */
    @NonNull
    public <T> ParamsBuilder putIf(@NonNull final String key,
                                   @Nullable final T value,
                                   final boolean isShould) {
        if (isShould) {
            put(key, value);
        }
        return this;
    }

    @NonNull
    public ParamsBuilder putAll(@NonNull final ParamsBuilder source) {
        // Copies source entries in their order, overwriting any keys already present here.
        for (final Map.Entry<String, Object> entry : source.params.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return params.toString();
    }
}
