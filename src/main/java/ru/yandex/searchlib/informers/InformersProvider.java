/*
 * Contract for a plug-in source of custom informers. LazyInformersRetrieversProvider calls
 * createRetriever once for each provider with the shared services. The first provider whose
 * enabled ids include trend supplies the trend retriever.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Map;

import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.deeplinking.InformerDeepLinkHandlerManager;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.LocationProvider;
import ru.yandex.searchlib.widget.WidgetFeaturesConfig;

/**
 * Provides custom informers.
 */
public interface InformersProvider {

    void setUp(@NonNull final InformerDeepLinkHandlerManager deepLinkHandlerManager,
               @NonNull final MetricaLogger metricaLogger,
               @NonNull final WidgetFeaturesConfig widgetFeaturesConfig);

    /**
     * Receives the same services the main retriever factory gets, except the clid manager. The
     * returned retriever joins the list alongside the main one.
     */
    @NonNull
    InformersRetriever createRetriever(@NonNull final Context context,
                                       @NonNull final IdsProvider idsProvider,
                                       @NonNull final LocationProvider locationProvider,
                                       @NonNull final RegionProvider regionProvider,
                                       @NonNull final InformersConfig informersConfig,
                                       @NonNull final JsonCache cache,
                                       @NonNull final RequestExecutorFactory requestExecutorFactory,
                                       @NonNull final TimeMachine timeMachine);

    @NonNull
    Map<String, InformerData> getInformersData(@NonNull final Context context);

    boolean isSupported();

    /**
     * The enabled ids from this provider decide whether its retriever becomes the trend retriever.
     */
    @NonNull
    InformerIdsProvider getInformerIdsProvider();

}
