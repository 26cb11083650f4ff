/*
 * Stores one informer value of type T as a JSON cache entry whose key the subclass supplies. The
 * entry's last-modified time serves as the informer update time. Reads and writes log failures and
 * rethrow them, while clear logs and returns false. Putting null removes the entry instead of
 * writing it.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.util.Log;

public abstract class BaseInformerCache<T> implements InformerCache<T> {

    @NonNull
    private final JsonCache cache;
    @NonNull
    private final JsonAdapter<T> adapter;
    @NonNull
    private final String logTag;

    protected BaseInformerCache(@NonNull final JsonAdapter<T> adapter,
                                @NonNull final JsonCache cache,
                                @NonNull final String logTag) {
        this.adapter = adapter;
        this.cache = cache;
        this.logTag = logTag;
    }

    @Override
    public long getLastUpdated() {
        // The update time is the cache's modification time for the key, so setLastUpdated can mark
        // data fresh without rewriting it.
        return cache.getLastModified(getCacheKey());
    }

    @Override
    public void setLastUpdated(final long value) {
        cache.setLastModified(getCacheKey(), value);
    }

    @Override
    public boolean clear() {
        final String cacheKey = getCacheKey();
        try {
            cache.remove(cacheKey);
            return true;
        } catch (IOException e) {
            Log.error(logTag, "Failed to remove informer(s) from cache " + cacheKey, e);
            return false;
        }
    }

    @Override
    @Nullable
    public T get() throws IOException {
        final String cacheKey = getCacheKey();
        try {
            // Read errors are logged with the key and rethrown, so callers can tell a failure from
            // an absent value.
            return cache.read(cacheKey, adapter);
        } catch (IOException e) {
            Log.error(logTag, "Failed to get informer(s) from cache " + cacheKey, e);
            throw e;
        }
    }

    @Override
    public boolean put(@Nullable final T value) throws IOException {
        if (value != null) {
            final String cacheKey = getCacheKey();
            try {
                cache.write(cacheKey, value, adapter);
                return true;
            } catch (IOException e) {
                Log.error(logTag, "Failed to store informer(s) in cache " + cacheKey, e);
                throw e;
            }
        }
        // A null value clears the entry, so the result is clear's success rather than a write,
        // e.g. put(null) with a failed removal returns false.
        return clear();
    }

    @NonNull
    protected abstract String getCacheKey();
}
