package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.JsonAdapter;

/**
 * Cache for informers data.
 */
public interface InformerCache<T> {

    /**
     * @return last update time
     */
    long getLastUpdated();

    /**
     * Cache update time.
     * @param lastUpdated last update time
     */
    void setLastUpdated(long lastUpdated);

    /**
     * Clears cached data.
     */
    boolean clear();

    /**
     * @return cached informer response, or null
     */
    @Nullable
    T get() throws IOException;

    /**
     * Puts informer response to cache.
     */
    boolean put(@Nullable T response) throws IOException;

    /**
     * Binds a cache to one adapter and JSON cache. CombinedRetriever passes the same combined
     * parser it uses for network responses.
     */
    interface Factory<R> {
        @NonNull
        InformerCache<R> create(@NonNull JsonAdapter<R> adapter, @NonNull JsonCache jsonCache);
    }
}
