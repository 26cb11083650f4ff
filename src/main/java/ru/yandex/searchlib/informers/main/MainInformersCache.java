/*
 * Binds the base informer cache to the main informers response type: the given adapter turns the
 * response to and from json held in the given json cache, and getCacheKey names its entry.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.informers.BaseInformerCache;
import ru.yandex.searchlib.json.JsonAdapter;

/**
 * Keeps the last combined main informers response under one cache key.
 */
public class MainInformersCache extends BaseInformerCache<MainInformersResponse> {

    public MainInformersCache(@NonNull final JsonAdapter<MainInformersResponse> adapter,
                              @NonNull final JsonCache cache) {
        super(adapter, cache, "[SL:MainInformersCache]");
    }

    @NonNull
    @Override
    protected String getCacheKey() {
        // A constant, so every instance sharing the same json cache reads and writes the same
        // entry.
        return "main_informers";
    }
}
