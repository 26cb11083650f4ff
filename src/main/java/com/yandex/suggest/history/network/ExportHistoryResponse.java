/*
 * Result of a history export: an optional collection of strings, with EMPTY standing for a reply
 * that carries none.
 */
package com.yandex.suggest.history.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public class ExportHistoryResponse extends BaseHistoryResponse {

    @Nullable
    private final Collection<String> items;

    @NonNull
    public static final ExportHistoryResponse EMPTY = new ExportHistoryResponse(null);

    public ExportHistoryResponse(@Nullable List<String> items) {
        this.items = items;
    }

    @Nullable
    public Collection<String> getItems() {
        return items;
    }
}
