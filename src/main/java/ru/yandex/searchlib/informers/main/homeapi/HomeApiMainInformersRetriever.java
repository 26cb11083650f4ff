/*
 * Retrieves the main weather, traffic and currency informers through the combinable retriever base
 * class. Requests come from the injected MainInformersSource and go through the inherited
 * loadResponse; after a load, images are fetched as a side step. Responses are cached through a
 * shared factory that produces MainInformersCache instances. Extraction turns a parsed response
 * into per-name InformerData, using per-response copies of the three data factories. The TTL of
 * each informer comes from the response's end time for that name.
 */
package ru.yandex.searchlib.informers.main.homeapi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.yandex.searchlib.network2.Request;
import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.informers.BaseImagesRetriever;
import ru.yandex.searchlib.informers.CombinableInformersAdapter;
import ru.yandex.searchlib.informers.CombinableInformersRetriever;
import ru.yandex.searchlib.informers.InformerCache;
import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformerDataFactory;
import ru.yandex.searchlib.informers.InformerDataFactoryCloneable;
import ru.yandex.searchlib.informers.InformerIdsProvider;
import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.InformersSource;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.informers.WrapperInformersAdapter;
import ru.yandex.searchlib.informers.main.CurrencyInformerDataFactory;
import ru.yandex.searchlib.informers.main.MainImagesRetriever;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.informers.main.MainInformersCache;
import ru.yandex.searchlib.informers.main.MainInformersResponse;
import ru.yandex.searchlib.informers.main.MainInformersSource;
import ru.yandex.searchlib.informers.main.TrafficInformerDataFactory;
import ru.yandex.searchlib.informers.main.WeatherInformerDataFactory;
import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.network.FileCache;

public class HomeApiMainInformersRetriever extends CombinableInformersRetriever<MainInformersResponse> {
    @NonNull
    private final MainInformersSource source;
    @NonNull
    private final BaseImagesRetriever<MainInformersResponse, FileCache> imagesRetriever;

    /**
     * A single stateless factory is shared by all instances and is also handed to the superclass,
     * so getCacheFactory returns the same object the base class was built with.
     */
    private static final InformerCache.Factory<MainInformersResponse> cacheFactory =
            new InformerCache.Factory<MainInformersResponse>() {
                @NonNull
                @Override
                public final InformerCache<MainInformersResponse> create(
                        @NonNull final JsonAdapter<MainInformersResponse> adapter,
                        @NonNull final JsonCache cache) {
                    return new MainInformersCache(adapter, cache);
                }
            };

    public HomeApiMainInformersRetriever(@NonNull final Context context,
                                         @NonNull final InformerIdsProvider idsProvider,
                                         @NonNull final MainInformersSource source,
                                         @NonNull final JsonAdapterFactory<MainInformersResponse> adapterFactory,
                                         @NonNull final JsonCache cache,
                                         @NonNull final RequestExecutorFactory requestExecutorFactory,
                                         @NonNull final TimeMachine timeMachine) {
        // The string is the log tag the base class uses for this retriever.
        super(idsProvider, adapterFactory, cache, requestExecutorFactory,
                timeMachine, cacheFactory,
                "[SL:HAMainRetriever]");
        this.source = source;

        // The images retriever is created once per instance and returned by getBlobsRetriever for
        // every loaded response.
        this.imagesRetriever = new MainImagesRetriever(context);
    }

    @NonNull
    @Override
    protected InformerCache.Factory<MainInformersResponse> getCacheFactory() {
        return cacheFactory;
    }

    @NonNull
    @Override
    protected InformersSource getInformersSource() {
        return source;
    }

    @NonNull
    @Override
    protected CombinableInformersAdapter getInformersAdapter() {
        // Precondition: the adapter from getAdapter, after removing one wrapper layer, must be a
        // CombinableInformersAdapter, or the cast throws ClassCastException.
        final JsonAdapter<MainInformersResponse> jsonAdapter = getAdapter();
        if (jsonAdapter instanceof WrapperInformersAdapter) {
            return (CombinableInformersAdapter)((WrapperInformersAdapter)jsonAdapter).getWrappedAdapter();
        }
        return (CombinableInformersAdapter)jsonAdapter;
    }

    @NonNull
    @Override
    protected Map<String, InformerDataFactory> getDataFactories() {
        // A fresh map is built on every call, holding exactly three factories keyed "weather",
        // "traffic" and "currency". The capacity is sized from MainInformers.informerIds.
        final Map<String, InformerDataFactory> factories = new ArrayMap<>(MainInformers.informerIds.size());

        factories.put("weather", new WeatherInformerDataFactory());
        factories.put("traffic", new TrafficInformerDataFactory());
        factories.put("currency", new CurrencyInformerDataFactory());

        return factories;
    }

    @Nullable
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Override
    public Map<String, InformerData> extractInformers(@NonNull final MainInformersResponse response,
                                                      @NonNull final Set<String> names) {
        // Names without a registered factory are skipped entirely. Names with a factory get an
        // entry even when the response lacks that informer; the value is then null, so callers can
        // tell "requested but absent" from "not supported".
        final Map<String, InformerDataFactory> dataFactories = getDataFactories();

        final Map<String, InformerData> dataMap = new ArrayMap<>(names.size());
        for (final String name: names) {
            // Every registered factory must implement InformerDataFactoryCloneable, or this cast
            // throws.
            final InformerDataFactoryCloneable baseFactory = (InformerDataFactoryCloneable)dataFactories.get(name);
            if (baseFactory != null) {
                // createFor derives a factory bound to this particular response, so the shared
                // base factory is not tied to any one response.
                final InformerDataFactory factory = baseFactory.createFor(response);
                final InformerResponse informer = response.getInformer(name);
                final InformerData data = informer != null ? factory.create(informer) : null;
                dataMap.put(name, data);
            }
        }

        return dataMap;
    }

    @NonNull
    @Override
    protected BaseImagesRetriever<MainInformersResponse, FileCache> getBlobsRetriever() {
        return imagesRetriever;
    }

    @Override
    protected long getRawInformerTtl(@NonNull final Context context,
                                     @Nullable final MainInformersResponse response,
                                     @NonNull final String name) {
        // Without a response there is nothing to expire, so the TTL is effectively unbounded.
        if (response == null) {
            return Long.MAX_VALUE;
        }
        return response.getEndTime(name);
    }

    @WorkerThread
    @Override
    protected void onResponseLoaded(@NonNull final Context context,
                                    @NonNull final MainInformersResponse response) {
        // Image fetching failures are swallowed, so a RuntimeException there does not fail the
        // informer load that already succeeded.
        try {
            getBlobsRetriever().fetchBlobs(context, response);
        } catch (final RuntimeException e) {
            // not interested
        }
    }

    @WorkerThread
    @Nullable
    @Override
    protected MainInformersResponse requestResponse(
            @NonNull final Context context,
            @NonNull final Collection<String> serviceIds,
            @NonNull final JsonAdapter<MainInformersResponse> adapter) {
        // The source builds the full request, URL and POST body, for the given service ids. The
        // inherited loadResponse executes it and may return null.
        final Request<MainInformersResponse> request = source.createRequest(adapter, serviceIds);
        return loadResponse(request);
    }

    @NonNull
    @Override
    protected String getGroupKey() {
        // A constant key that groups this retriever's work under one name in the base class.
        return "HomeApiRetriever";
    }
}
