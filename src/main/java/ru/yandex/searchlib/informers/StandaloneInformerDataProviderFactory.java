/*
 * Creates StandaloneInformerDataProvider instances for a given context. It combines the providers,
 * trend config and trend retriever held by the base factory with its own consumers, JSON cache and
 * adapter factory. The informers data preferences are fetched from the migrated preferences on
 * each createDataProvider call, not once at construction, so each provider gets whatever the
 * helper returns at that moment.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.json.StandaloneJsonAdapterFactory;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;

public class StandaloneInformerDataProviderFactory extends BaseInformerDataProviderFactory {

    @NonNull
    private final InformersConsumers informersConsumers;
    @NonNull
    private final LocalPreferencesHelper preferencesHelper;
    @NonNull
    private final JsonCache jsonCache;
    @NonNull
    private final StandaloneJsonAdapterFactory adapterFactory;

    public StandaloneInformerDataProviderFactory(@NonNull final Map<String, InformerProvider> informerProviders,
                                                 @NonNull final TrendConfig trendConfig,
                                                 @NonNull final TrendRetriever trendRetriever,
                                                 @NonNull final InformersConsumers informersConsumers,
                                                 @NonNull final LocalPreferencesHelper preferencesHelper,
                                                 @NonNull final JsonCache jsonCache,
                                                 @NonNull final StandaloneJsonAdapterFactory adapterFactory) {
        super(informerProviders, trendConfig, trendRetriever);
        this.informersConsumers = informersConsumers;
        this.preferencesHelper = preferencesHelper;
        this.jsonCache = jsonCache;
        this.adapterFactory = adapterFactory;
    }

    @NonNull
    @Override
    public InformerDataProvider createDataProvider(@NonNull final Context context) {
        // Each call creates a new provider with an empty data cache, which stays empty until its
        // refresh runs.
        return new StandaloneInformerDataProvider(
                context,
                getProviders(),
                getTrendConfig(),
                getTrendRetriever(),
                informersConsumers,
                preferencesHelper.getMigratedPreferences().getInformersDataPreferences(),
                jsonCache,
                adapterFactory);
    }

}
