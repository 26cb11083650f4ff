/*
 * Builds the informer retrievers on first use rather than at construction. The constructor only
 * stores the dependencies. The first call to getRetrievers or getTrendRetriever runs initialize
 * once under a lock, which creates the main retriever and one retriever per custom provider,
 * optionally passes them through the merger, and picks the trend retriever. Most stored
 * dependencies are cleared afterwards, so only the built retrievers are held from then on.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.informers.main.MainInformersRetrieverFactory;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.LocationProvider;

class LazyInformersRetrieversProvider implements InformersRetrieversProvider {

    @NonNull
    private final Object lock = new Object();
    /**
     * Volatile, so a thread that reads true also sees the retrievers and trend retriever written
     * before the flag was set.
     */
    private volatile boolean initialized = false;

    @Nullable
    private Collection<InformersRetriever> retrievers;
    /**
     * Set to the retriever of the first provider whose enabled ids contain trend, and null when no
     * provider claims it.
     */
    @Nullable
    private InformersRetriever trendRetriever;

    /**
     * When this is null, the built retrievers are kept unmerged.
     */
    @Nullable
    private InformersRetrieverMerger merger;

    @NonNull
    private Context context;
    @NonNull
    private MainInformersRetrieverFactory mainRetrieverFactory;
    @NonNull
    private IdsProvider idsProvider;
    @NonNull
    private LocationProvider locationProvider;
    @NonNull
    private RegionProvider regionProvider;
    @NonNull
    private ClidManager clidManager;
    @NonNull
    private InformersConfig informersConfig;
    @NonNull
    private Collection<InformersProvider> providers;
    @NonNull
    private JsonCache jsonCache;
    @NonNull
    private RequestExecutorFactory requestExecutorFactory;
    @NonNull
    private TimeMachine timeMachine;

    LazyInformersRetrieversProvider(@NonNull final Context context,
                                    @NonNull final MainInformersRetrieverFactory mainRetrieverFactory,
                                    @NonNull final IdsProvider idsProvider,
                                    @NonNull final LocationProvider locationProvider,
                                    @NonNull final RegionProvider regionProvider,
                                    @NonNull final ClidManager clidManager,
                                    @NonNull final InformersConfig informersConfig,
                                    @NonNull final Collection<InformersProvider> providers,
                                    @NonNull final JsonCache jsonCache,
                                    @NonNull final RequestExecutorFactory requestExecutorFactory,
                                    @NonNull final TimeMachine timeMachine,
                                    @NonNull final TrendConfig trendConfig,
                                    @Nullable final InformersRetrieverMerger merger) {
        this.context = context;
        this.mainRetrieverFactory = mainRetrieverFactory;
        this.idsProvider = idsProvider;
        this.locationProvider = locationProvider;
        this.regionProvider = regionProvider;
        this.clidManager = clidManager;
        this.informersConfig = informersConfig;
        this.providers = providers;
        this.jsonCache = jsonCache;
        this.requestExecutorFactory = requestExecutorFactory;
        this.timeMachine = timeMachine;
        this.merger = merger;
    }

    /**
     * Double-checked locking: the flag is read without the lock on the fast path and again inside
     * it. This way initialize runs at most once, even when first calls arrive concurrently.
     */
    private void ensureInitialized() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    initialize();
                    // The flag is set only after initialize returns. If initialize throws, the
                    // flag stays false and the next call runs it again.
                    initialized = true;
                }
            }
        }
    }

    private void initialize() {
        // The size is only a capacity hint; the list receives the main retriever plus one
        // retriever per provider.
        final Collection<InformersRetriever> localRetrievers = new ArrayList<>(providers.size() + 2);
        // The main retriever comes first in the built list, followed by provider retrievers in the
        // providers' iteration order.
        localRetrievers.add(mainRetrieverFactory.createRetriever(context, idsProvider, locationProvider,
                regionProvider, clidManager, informersConfig, jsonCache, requestExecutorFactory, timeMachine));
 
        for (final InformersProvider provider : providers) {
            InformersRetriever retriever = provider.createRetriever(context, idsProvider,
                    locationProvider, regionProvider, informersConfig, jsonCache, requestExecutorFactory,
                    timeMachine);
            localRetrievers.add(retriever);

            final Set<String> enabledIds = provider.getInformerIdsProvider().getEnabledIds();
            // Only the first provider claiming trend is used; later ones still add their
            // retrievers but do not replace it. For example, if providers A and B both enable
            // trend, A's retriever stays the trend retriever.
            if (enabledIds.contains("trend") && trendRetriever == null) {
                trendRetriever = retriever;
            }
        }

        // With a merger only its output is kept; with no merger the built retrievers are kept as
        // they are.
        if (merger != null) {
            // The trend retriever is chosen before merging and is kept even if the merged list no
            // longer contains it.
            retrievers = merger.mergeRetrievers(context, localRetrievers);
        } else {
            retrievers = localRetrievers;
        }

        // Runs last, after every step that reads the dependencies; the initialized flag ensures
        // initialize never runs again once they are cleared.
        releaseDependencies();
    }

    private void releaseDependencies() {
        context = null;
        mainRetrieverFactory = null;
        idsProvider = null;
        locationProvider = null;
        clidManager = null;
        informersConfig = null;
        providers = null;
        jsonCache = null;
        requestExecutorFactory = null;
        timeMachine = null;
    }

    @NonNull
    @Override
    public Collection<InformersRetriever> getRetrievers() {
        ensureInitialized();
        // Falls back to an empty list when no collection was stored.
        return retrievers != null ? retrievers : Collections.<InformersRetriever>emptyList();
    }

    @Nullable
    @Override
    public InformersRetriever getTrendRetriever() {
        ensureInitialized();
        return trendRetriever;
    }
}
