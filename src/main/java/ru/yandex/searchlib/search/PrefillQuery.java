/*
 * Immutable holder for a query, its optional source and an optional parameter map. The fields are
 * package-private and set only in the constructor.
 */
package ru.yandex.searchlib.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class PrefillQuery {
    @NonNull
    final String query;
    @Nullable
    final String source;
    @Nullable
    final Map<String, String> params;

    public PrefillQuery(@NonNull String query, @Nullable String source, @Nullable Map<String, String> params) {
        this.query = query;
        this.source = source;
        this.params = params;
    }
}
