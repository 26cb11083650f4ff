/*
 * Abstract base for informer retrievers that can be merged with others into one request. Each
 * subclass still retrieves its own informers through the base class. It also exposes what a
 * combined retriever needs: source, group key, supplement adapters, data factories, blob retriever
 * and cache factory. CombinableInformersRetrieverMerger groups instances by group key.
 * CombinedRetriever.create then takes the shared objects from the first member of each group and
 * merges the rest across all members.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Map;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.FileCache;

/**
 * Retrieves informers and works with them when they are combined with other informers
 */
public abstract class CombinableInformersRetriever<R extends CombinableInformersResponse>
    extends BaseRequestInformersRetriever<R> {

    protected CombinableInformersRetriever(@NonNull final InformerIdsProvider idsProvider,
                                           @NonNull final JsonAdapterFactory<R> adapterFactory,
                                           @NonNull final JsonCache cache,
                                           @NonNull final RequestExecutorFactory requestExecutorFactory,
                                           @NonNull final TimeMachine timeMachine,
                                           @NonNull final InformerCache.Factory<R> cacheFactory,
                                           @NonNull final String tag) {
        super(idsProvider, adapterFactory, cache, requestExecutorFactory, timeMachine, cacheFactory, tag);
    }

    @NonNull
    protected abstract InformersSource getInformersSource();

    /**
     * Retrievers whose keys are equal end up in the same CombinedRetriever; the key is a HashMap
     * key, so equals and hashCode decide grouping.
     */
    @NonNull
    protected abstract String getGroupKey();

    @NonNull
    protected abstract CombinableInformersAdapter getInformersAdapter();

    @NonNull
    protected abstract Map<String, InformerDataFactory> getDataFactories();

    @NonNull
    protected abstract BaseBlobsRetriever<? extends CombinableInformersResponse, FileCache> getBlobsRetriever();

    @NonNull
    protected abstract InformerCache.Factory<? extends CombinableInformersResponse> getCacheFactory();

}
