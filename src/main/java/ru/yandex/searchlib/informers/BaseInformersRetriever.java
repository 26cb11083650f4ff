/*
 * Base for retrievers that obtain a response of type R, keep it in an informer cache and extract
 * per-id InformerData from it. Requested ids are first narrowed to those in the provider's
 * disabled-id set. fetchInformers requests a response, then saves and extracts it, or falls back
 * to cached data when the request yields nothing. Cached data is served only for ids whose TTL has
 * not run out since the cache's last update time. Update delays come from merging the TTLs of the
 * returned informers and passing the result through the time machine, and Long.MAX_VALUE is
 * returned whenever there is nothing to time.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.json.TypedJsonAdapter;
import ru.yandex.searchlib.util.CollectionUtils;

public abstract class BaseInformersRetriever<R> implements InformersRetriever {

    @NonNull
    private final InformerIdsProvider idsProvider;
    @NonNull
    private final JsonAdapterFactory<R> adapterFactory;
    @NonNull
    private final TimeMachine timeMachine;

    /**
     * Created once in the constructor from the factory and the adapter factory's adapter, wrapping
     * the same JSON cache held in jsonCache.
     */
    @NonNull
    private InformerCache<R> cache;
    @NonNull
    private JsonCache jsonCache;

    protected BaseInformersRetriever(@NonNull final InformerIdsProvider idsProvider,
                                     @NonNull final JsonAdapterFactory<R> adapterFactory,
                                     @NonNull final JsonCache jsonCache,
                                     @NonNull final TimeMachine timeMachine,
                                     @NonNull final InformerCache.Factory<R> informerCacheFactory) {
        this.idsProvider = idsProvider;
        this.adapterFactory = adapterFactory;
        this.timeMachine = timeMachine;

        this.cache = informerCacheFactory.create(adapterFactory.getAdapter(), jsonCache);
        this.jsonCache = jsonCache;
    }

    @Nullable
    private R getCachedResponse() {
        R cachedResponse = null;
        try {
            // Any throwable from reading, not only IOException, goes to onError and yields null,
            // so callers treat a broken cache like an empty one.
            cachedResponse = getCache().get();
        } catch (Throwable t) {
            onError(t);
        }
        return cachedResponse;
    }

    protected void updateCacheTime() {
        // Stamps the cache with the current wall-clock time without changing its contents, which
        // restarts the TTL window checked in getFreshInformers.
        getCache().setLastUpdated(System.currentTimeMillis());
    }

    @NonNull
    @Override
    public InformerIdsProvider getIdsProvider() {
        return idsProvider;
    }

    @Override
    public long getUpdateDelay(@NonNull final Context c, @NonNull final Collection<String> informers) {
        final Set<String> ids = filterIds(informers);
        // Example: requested ids that share none of the provider's disabled ids give an empty set,
        // so no update is scheduled.
        if (CollectionUtils.isNullOrEmpty(ids)) {
            return Long.MAX_VALUE;
        }

        final R cachedResponse = getCachedResponse();
        final Map<String, InformerData> informerDatas;
        if (cachedResponse == null) {
            informerDatas = null;
        } else {
            final Map<String, InformerData> extracted = extractInformers(cachedResponse, ids);
            // An empty extraction is turned into null so getDelayAfterUpdate returns
            // Long.MAX_VALUE.
            informerDatas = extracted == null || extracted.isEmpty() ? null : extracted;
        }
        return getDelayAfterUpdate(c, informerDatas);
    }

    @Override
    public void reset() {
        getCache().clear();
    }

    @Override
    public long getDelayAfterUpdate(@NonNull final Context c,
                                    @Nullable final Map<String, InformerData> informers) {
        if (informers == null) {
            return Long.MAX_VALUE;
        }

        // The filter is applied again to the map's keys, so maps passed in from outside are also
        // limited to the provider's ids.
        final Set<String> ids = filterIds(informers.keySet());
        if (CollectionUtils.isNullOrEmpty(ids)) {
            return Long.MAX_VALUE;
        }

        final long ttl = computeTtl(c, informers, ids);
        // Only a finite merged TTL goes through the time machine; MAX_VALUE is returned unchanged
        // and is never adjusted into a finite delay.
        if (ttl != Long.MAX_VALUE) {
            return timeMachine.adjust(ttl);
        } else {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public long getLastUpdateTime(@NonNull final Context c) {
        return getCache().getLastUpdated();
    }

    @Nullable
    @WorkerThread
    @Override
    public Map<String, InformerData> retrieveInformers(@NonNull final Context c,
                                                       @NonNull final Collection<String> informerIds) {
        // The adapter is taken from the factory on each call rather than from the one the cache
        // was built with.
        final TypedJsonAdapter<R> adapter = this.getAdapterFactory().getAdapter();

        return fetchInformers(c, informerIds, idsProvider, adapter);
    }

    /**
     * Возвращает данные из кеша
     *
     * @param c             контекст
     * @param informerIds   список айдишников информеров
     * @return информеры из кеша
     */
    @Nullable
    @Override
    public Map<String, InformerData> getCachedInformers(@NonNull final Context c,
                                                        @NonNull final Collection<String> informerIds) {
        // Serves only cached data, with expired ids removed; no request is made.
        return loadInformers(c, informerIds, idsProvider);
    }

    @NonNull
    protected JsonAdapter<R> getAdapter() {
        return adapterFactory.getAdapter();
    }

    @Nullable
    protected Map<String, InformerData> loadInformers(@NonNull final Context c,
                                                      @NonNull final Collection<String> informers,
                                                      @NonNull final InformerIdsProvider idsProvider) {
        final Set<String> ids = filterIdsByProvider(informers, idsProvider);
        if (CollectionUtils.isNullOrEmpty(ids)) {
            return null;
        }

        return getFreshInformers(c, ids);
    }

    @Nullable
    protected Set<String> filterIds(@NonNull final Collection<String> informers) {
        return filterIdsByProvider(informers, idsProvider);
    }

    @Nullable
    protected Set<String> filterIdsByProvider(@NonNull final Collection<String> informers,
                                              @NonNull final InformerIdsProvider idsProvider) {
        // An empty input gives null rather than an empty set; callers test for both with
        // isNullOrEmpty.
        if (informers.isEmpty()) {
            return null;
        }

        // The copy leaves the caller's collection untouched and keeps only ids also in
        // getDisabledIds, e.g. {a, b} against {b, c} gives {b}.
        final Set<String> result = new HashSet<>(informers);
        result.retainAll(idsProvider.getDisabledIds());
        return result;
    }

    @NonNull
    @VisibleForTesting
    protected InformerCache<R> getCache() {
        return cache;
    }

    @Nullable
    @WorkerThread
    protected Map<String, InformerData> getFreshInformers(@NonNull final Context c,
                                                           @NonNull final Set<String> ids) {
        final R response = getCachedResponse();

        if (response == null) {
            return null;
        }

        Map<String, InformerData> informers = extractInformers(response, ids);
        if (CollectionUtils.isMapNullOrEmpty(informers)) {
            return null;
        }

        final Set<String> disabledIds = idsProvider.getDisabledIds();
        Set<String> obsoleteIds = null;
        final long lastUpdated = getCache().getLastUpdated();
        // A zero update time marks every disabled id obsolete, so nothing from the cache is served
        // until an update time is recorded.
        if (lastUpdated == 0) {
            obsoleteIds = new HashSet<>(disabledIds);
        } else {
            for (String id : disabledIds) {
                final long ttl = getInformerTtl(c, response, id);
                // An id is obsolete once now passes lastUpdated + ttl, e.g. lastUpdated 1000 and
                // ttl 500 make it obsolete from 1501; an infinite TTL never expires, and the set
                // is created only for the first obsolete id.
                if (ttl != Long.MAX_VALUE && System.currentTimeMillis() > lastUpdated + ttl) {
                    if (obsoleteIds == null) {
                        obsoleteIds = new HashSet<>(disabledIds.size());
                    }
                    obsoleteIds.add(id);
                }
            }
        }
        // The extracted map is copied before obsolete keys are removed, so the map returned by
        // extractInformers is not modified; the copy is skipped when none of its keys are
        // obsolete.
        if (obsoleteIds != null && !Collections.disjoint(obsoleteIds, informers.keySet())) {
            informers = new HashMap<>(informers);
            informers.keySet().removeAll(obsoleteIds);
        }

        // Returns null rather than an empty map when every extracted informer has expired.
        return !informers.isEmpty() ? informers : null;
    }

    @VisibleForTesting
    public long getInformerTtl(@NonNull final Context c, @Nullable final R response,
                               @NonNull final String informer) {
        // The subclass's raw TTL gets the same time-machine adjustment as the merged TTL, and
        // MAX_VALUE is left as it is.
        final long rawTtl = getRawInformerTtl(c, response, informer);
        if (rawTtl != Long.MAX_VALUE) {
            return timeMachine.adjust(rawTtl);
        } else {
            return Long.MAX_VALUE;
        }
    }

    protected abstract long getRawInformerTtl(@NonNull Context c, @Nullable R response,
                                              @NonNull String informer);

    @NonNull
    protected JsonAdapterFactory<R> getAdapterFactory() {
        return adapterFactory;
    }

    @NonNull
    protected JsonCache getJsonCache() {
        return jsonCache;
    }

    @NonNull
    protected TimeMachine getTimeMachine() {
        return timeMachine;
    }

    @SuppressWarnings("MagicNumber")
    @WorkerThread
    protected long computeTtl(@NonNull final Context c,
                              @NonNull final Map<String, InformerData> informers,
                              @NonNull final Set<String> ids) {
        // The pooled helper is released in finally even if merging throws; an id missing from the
        // map gives null, which fails instanceof and adds nothing, as does data that is not a
        // TtlProvider.
        final TtlHelper ttlHelper = TtlHelper.obtain();
        try {
            for (String id : ids) {
                final InformerData informerData = informers.get(id);
                if (informerData instanceof TtlProvider) {
                    ttlHelper.mergeTtlProvider((TtlProvider) informerData);
                }
            }
            return ttlHelper.getTtl();
        } finally {
            ttlHelper.release();
        }
    }

    protected void saveToCache(@NonNull final R response) {
        try {
            // A failed write goes to onError and is otherwise ignored, so the fetched response is
            // still extracted and returned.
            getCache().put(response);
        } catch (IOException e) {
            onError(e);
        }
    }

    @Nullable
    @WorkerThread
    protected Map<String, InformerData> fetchInformers(@NonNull final Context c,
                                                       @NonNull final Collection<String> informers,
                                                       @NonNull final InformerIdsProvider idsProvider,
                                                       @NonNull JsonAdapter<R> informersAdapter) {
        final Set<String> ids = filterIdsByProvider(informers, idsProvider);
        if (CollectionUtils.isNullOrEmpty(ids)) {
            return null;
        }

        return fetchAndParse(c, ids, informersAdapter);
    }

    @Nullable
    @WorkerThread
    protected Map<String, InformerData> fetchAndParse(@NonNull final Context c,
                                                      @NonNull final Set<String> ids,
                                                      @NonNull JsonAdapter<R> adapter) {
        R response = requestResponse(c, ids, adapter);
        // On success the response is saved before onResponseLoaded and extraction; a null response
        // falls back to the cache with the same TTL filtering.
        if (response != null) {
            saveToCache(response);
        } else {
            return getFreshInformers(c, ids);
        }

        onResponseLoaded(c, response);

        // Fresh data is extracted without TTL filtering and may be null if the subclass finds none
        // of the ids.
        return extractInformers(response, ids);
    }

    @Nullable
    @WorkerThread
    protected abstract R requestResponse(@NonNull Context c, @NonNull Collection<String> ids,
                                            @NonNull JsonAdapter<R> adapter);

    /**
     * Hook run after a fresh response has been cached; the default does nothing.
     */
    @WorkerThread
    protected void onResponseLoaded(@NonNull final Context c, @NonNull final R response) {
    }

    @Nullable
    protected abstract Map<String, InformerData> extractInformers(@NonNull R response,
                                                                  @NonNull Set<String> ids);

    /**
     * The default ignores errors; subclasses can override it to see cache read and write failures.
     */
    protected void onError(@NonNull final Throwable throwable) {
    }
}
