/*
 * Creates HomeApiMainInformersRetriever instances. It first asks the injected source factory for a
 * MainInformersSource built from the caller's providers and config, then combines that source with
 * the stored adapter factory and the caller's cache, executor factory and time machine. The
 * retriever always gets the class-wide informer ids provider built from MainInformers.informerIds,
 * not the IdsProvider passed to createRetriever, which only reaches the source.
 */
package ru.yandex.searchlib.informers.main.homeapi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.informers.InformerIdsProvider;
import ru.yandex.searchlib.informers.InformersConfig;
import ru.yandex.searchlib.informers.SimpleInformerIdsProvider;
import ru.yandex.searchlib.informers.TimeMachine;
import ru.yandex.searchlib.informers.main.MainInformers;
import ru.yandex.searchlib.informers.main.MainInformersResponse;
import ru.yandex.searchlib.informers.main.MainInformersRetrieverFactory;
import ru.yandex.searchlib.informers.main.MainInformersSource;
import ru.yandex.searchlib.informers.main.MainInformersSourceFactory;
import ru.yandex.searchlib.json.JsonAdapterFactory;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.util.LocationProvider;

class HomeApiMainInformersRetrieverFactory implements MainInformersRetrieverFactory {
    /**
     * One static provider over the fixed main informer ids is shared by every factory instance and
     * every retriever it creates.
     */
    private static final InformerIdsProvider idsProvider = new SimpleInformerIdsProvider(MainInformers.informerIds);

    @NonNull
    private final MainInformersSourceFactory sourceFactory;
    @NonNull
    private final JsonAdapterFactory<MainInformersResponse> adapterFactory;

    HomeApiMainInformersRetrieverFactory(@NonNull final MainInformersSourceFactory sourceFactory,
                                         @NonNull final JsonAdapterFactory<MainInformersResponse> adapterFactory) {
        this.sourceFactory = sourceFactory;
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    @Override
    public HomeApiMainInformersRetriever createRetriever(
            @NonNull final Context context,
            @NonNull final IdsProvider idsProvider,
            @NonNull final LocationProvider locationProvider,
            @NonNull final RegionProvider regionProvider,
            @NonNull final ClidManager clidManager,
            @NonNull final InformersConfig informersConfig,
            @NonNull final JsonCache jsonCache,
            @NonNull final RequestExecutorFactory requestExecutorFactory,
            @NonNull final TimeMachine timeMachine) {
        final MainInformersSource source = sourceFactory.createSource(context, idsProvider,
                locationProvider, regionProvider, clidManager, informersConfig);
        // Here this.idsProvider resolves to the static InformerIdsProvider field, because the
        // IdsProvider parameter shadows the bare name.
        return new HomeApiMainInformersRetriever(context, this.idsProvider,
                source, adapterFactory, jsonCache, requestExecutorFactory, timeMachine);
    }
}
