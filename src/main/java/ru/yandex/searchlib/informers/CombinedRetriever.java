/*
 * Acts as one informer retriever in place of a group of combinable retrievers: it sends one
 * request for all their informers and splits the response back into per-informer data. The first
 * member supplies the shared infrastructure. Id providers, blob retrievers, response adapters and
 * data factories are merged across all members. A parser built from the merged supplement adapters
 * backs both the cache and network fetches, and after a response loads, the combined blob
 * retriever downloads its images.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.CombinableJsonAdapterFactory;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.FileCache;
import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.Log;

public class CombinedRetriever extends BaseRequestInformersRetriever implements InformersRetriever {

    private final static String TAG = "[SL:CombinedRetriever]";
    /**
     * Member order matters: on duplicate adapter or data-factory keys the later member wins, and
     * for TTL the first member that enables an informer wins.
     */
    @NonNull
    private final List<CombinableInformersRetriever> retrievers;
    /**
     * Union of all members' ids, used for fetching, cache loading and the base class.
     */
    @NonNull
    private final InformerIdsProvider idsProvider;
    @NonNull
    private final CombinedBlobsRetriever blobsRetriever;
    @NonNull
    private final InformersSource informersSource;
    /**
     * Built in the constructor with the combined parser, so cached responses are parsed with every
     * member's supplement adapters.
     */
    @NonNull
    private final InformerCache<CombinableInformersResponse> informerCache;

    /**
     * Both maps are merged lazily once and then reused; volatile for the double-checked locking in
     * their builders.
     */
    @Nullable
    private volatile Map<String, InformerResponseAdapter> responseAdapters;
    @Nullable
    private volatile Map<String, InformerDataFactory> dataFactories;

    private CombinedRetriever(@NonNull final List<CombinableInformersRetriever> retrievers,
                              @NonNull final InformerIdsProvider idsProvider,
                              @NonNull final CombinedBlobsRetriever blobsRetriever,
                              @NonNull final InformersSource informersSource,
                              @NonNull final JsonAdapterFactory<CombinableInformersResponse> adapterFactory,
                              @NonNull final JsonCache cache,
                              @NonNull final RequestExecutorFactory requestExecutorFactory,
                              @NonNull final TimeMachine timeMachine,
                              @NonNull final InformerCache.Factory<CombinableInformersResponse> cacheFactory) {
        super(idsProvider, adapterFactory, cache, requestExecutorFactory, timeMachine, cacheFactory, TAG);
        // These fields must be set before the last constructor line, because buildResponseAdapters
        // reads this.retrievers and buildResponseParser reads the adapter factory stored by super.
        this.retrievers = retrievers;
        this.idsProvider = idsProvider;
        this.informersSource = informersSource;
        this.blobsRetriever = blobsRetriever;
        this.informerCache = cacheFactory.create(buildResponseParser(buildResponseAdapters()), cache);
    }

    @NonNull
    @VisibleForTesting
    private Map<String, InformerResponseAdapter> buildResponseAdapters() {
        // Merges every member's supplement adapters into one map; on a duplicate key the later
        // member's adapter replaces the earlier one. Built once under the instance lock.
        if (responseAdapters == null) {
            synchronized (this) {
                if (responseAdapters == null) {
                    Map<String, InformerResponseAdapter> responseAdapters = new HashMap<>();
                    for (CombinableInformersRetriever retriever : this.retrievers) {
                        Map<String, InformerResponseAdapter> typeAdapters = retriever.getInformersAdapter().getSupplementAdapters();
                        responseAdapters.putAll(typeAdapters);
                    }
                    this.responseAdapters = responseAdapters;
                }
            }
        }
        return this.responseAdapters;
    }

    @NonNull
    static CombinedRetriever create(@NonNull final Context context,
                                    @NonNull final List<CombinableInformersRetriever> retrievers) {
        // The list must not be empty because the first member supplies the shared objects; the
        // merger only calls this with at least one member.
        List<InformerIdsProvider> idsProviders = new ArrayList<>(retrievers.size());
        List<BaseBlobsRetriever<CombinableInformersResponse, FileCache>> blobsRetrievers = new ArrayList<>(retrievers.size());
        for (CombinableInformersRetriever retriever : retrievers) {
            idsProviders.add(retriever.getIdsProvider());
            blobsRetrievers.add(retriever.getBlobsRetriever());
        }

        CombinedInformerIdsProvider idsProvider = new CombinedInformerIdsProvider(idsProviders);
        CombinedBlobsRetriever blobsRetriever = new CombinedBlobsRetriever(context, blobsRetrievers);

        // The informers source, adapter factory, JSON cache, executor factory, time machine and
        // cache factory come from the first member only; the other members' values are not used.
        CombinableInformersRetriever firstRetriever = retrievers.get(0);
        return new CombinedRetriever(retrievers, idsProvider, blobsRetriever, firstRetriever.getInformersSource(),
            firstRetriever.getAdapterFactory(), firstRetriever.getJsonCache(), firstRetriever.getExecutorFactory(),
            firstRetriever.getTimeMachine(), firstRetriever.getCacheFactory());
    }

    @NonNull
    private JsonAdapter<CombinableInformersResponse> buildResponseParser(@Nullable final Map<String, InformerResponseAdapter> informerAdapters) {
        JsonAdapterFactory<CombinableInformersResponse> adapterFactory = getAdapterFactory();
        // A combined adapter is built only when the factory supports combining and at least one
        // supplement adapter exists; otherwise the factory's plain adapter parses responses.
        if (adapterFactory instanceof CombinableJsonAdapterFactory && !CollectionUtils.isMapNullOrEmpty(informerAdapters)) {
            return ((CombinableJsonAdapterFactory) adapterFactory).createCombinedAdapter(informerAdapters);
        }
        return getAdapterFactory().getAdapter();
    }

    @NonNull
    private Map<String, InformerDataFactory> buildDataFactories() {
        // Same once-only merge as for the response adapters, here for data factories keyed by
        // informer name; later members win on duplicates.
        if (dataFactories == null) {
            synchronized (this) {
                if (dataFactories == null) {
                    Map<String, InformerDataFactory> dataFactories = new HashMap<>();
                    for (CombinableInformersRetriever retriever : this.retrievers) {
                        Map<String, InformerDataFactory> typeAdapters = retriever.getDataFactories();
                        dataFactories.putAll(typeAdapters);
                    }
                    this.dataFactories = dataFactories;
                }
            }
        }
        return this.dataFactories;
    }

    @Nullable
    @Override
    @WorkerThread
    protected Object requestResponse(@NonNull final Context context,
                                     @NonNull final Collection requestIds,
                                     @NonNull final JsonAdapter jsonAdapter) {

        // The first member's informers source builds one request for all requested ids with the
        // given parser; the inherited loadResponse executes it.
        return loadResponse(informersSource.createRequest(jsonAdapter, requestIds));
    }

    @NonNull
    @Override
    public InformerIdsProvider getIdsProvider() {
        return idsProvider;
    }

    @Nullable
    @WorkerThread
    @Override
    public Map retrieveInformers(@NonNull final Context context, @NonNull final Collection requestIds) {
        // Each call wraps the already merged adapter map in a fresh parser and fetches through the
        // base class with the combined ids provider.
        return fetchInformers(context, requestIds, idsProvider, buildResponseParser(buildResponseAdapters()));
    }

    /**
     * Loads informers from the cache through the base class with the combined ids provider; no
     * request is sent here.
     */
    @Nullable
    @Override
    public Map getCachedInformers(@NonNull final Context context, @NonNull final Collection requestIds) {
        //noinspection unchecked
        return loadInformers(context, requestIds, idsProvider);
    }

    /**
     * unchecked cast is safe here, because we are assuming that merged retriever data type is {@link CombinableInformersResponse}
     */
    @Nullable
    @Override
    @SuppressWarnings({"unchecked"})
    public Map extractInformers(@NonNull final Object response, @NonNull final Set informersToFetch) {
        // Only names with a registered data factory appear in the result, and a name whose
        // informer is missing from the response maps to null. Example: fetching {a, b, c} with
        // factories for a and b and only a in the response gives {a: data, b: null}.
        CombinableInformersResponse combinedResponse = (CombinableInformersResponse) response;
        Map<String, InformerDataFactory> dataFactories = buildDataFactories();

        ArrayMap<String, InformerData> result = new ArrayMap<>(informersToFetch.size());

        for (String informerName : (Set<String>) informersToFetch) {
            // Every registered data factory must also implement InformerDataFactoryCloneable or
            // this cast throws; createFor derives a factory bound to this particular response.
            InformerDataFactoryCloneable dataFactoryCloneable = (InformerDataFactoryCloneable) dataFactories.get(informerName);
            if (dataFactoryCloneable != null) {
                InformerDataFactory dataFactory = dataFactoryCloneable.createFor(combinedResponse);
                InformerResponse informerResponse = (InformerResponse) combinedResponse.getInformer(informerName);
                InformerData informerData = null;
                if (informerResponse != null) {
                    informerData = dataFactory.create(informerResponse);
                }

                result.put(informerName, informerData);
            }
        }

        return result;
    }

    @NonNull
    @Override
    @VisibleForTesting
    protected InformerCache<CombinableInformersResponse> getCache() {
        return informerCache;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected long getRawInformerTtl(@NonNull final Context context,
                                     @Nullable final Object rawResponse,
                                     @NonNull final String informerName) {
        // The first member whose enabled ids contain the informer decides the TTL; with a null
        // response or no such member, the TTL is Long.MAX_VALUE.
        CombinableInformersResponse response = (CombinableInformersResponse) rawResponse;
        if (response != null) {
            for (CombinableInformersRetriever retriever : retrievers) {
                InformerIdsProvider idsProvider = retriever.getIdsProvider();
                if (idsProvider.getEnabledIds().contains(informerName)) {
                    return retriever.getRawInformerTtl(context, response, informerName);
                }
            }
        }

        return Long.MAX_VALUE;
    }

    @WorkerThread
    @Override
    protected void onResponseLoaded(@NonNull final Context context,
                              @NonNull final Object rawResponse) {
        CombinableInformersResponse response = (CombinableInformersResponse) rawResponse;
        // Blob download failures are logged and not rethrown, so they do not propagate out of
        // onResponseLoaded; only RuntimeException is caught.
        try {
            blobsRetriever.fetchBlobs(context, response);
        } catch (final RuntimeException ignored) {
            Log.error(TAG, "", ignored);
        }
    }

    @VisibleForTesting
    public static class Builder {
        @NonNull
        List<CombinableInformersRetriever> retrievers = new ArrayList<>();
        @NonNull
        Context context;

        public Builder(@NonNull final Context context) {
            this.context = context;
        }
    }
}
