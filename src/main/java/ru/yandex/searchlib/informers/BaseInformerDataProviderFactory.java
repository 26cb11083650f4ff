/*
 * Holds the informer provider map, trend configuration and trend retriever that subclasses need,
 * and leaves building the InformerDataProvider to them. All three values are fixed at construction
 * and handed back unchanged by the getters, so a subclass builds its data provider from them
 * inside createDataProvider.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.Map;

import ru.yandex.searchlib.TrendConfig;

public abstract class BaseInformerDataProviderFactory {

    /**
     * Returned as is by getProviders, so changes made through that map are seen by every holder of
     * this factory.
     */
    @NonNull
    private final Map<String, InformerProvider> providers;
    @NonNull
    private final TrendConfig trendConfig;
    @NonNull
    private final TrendRetriever trendRetriever;

    protected BaseInformerDataProviderFactory(@NonNull final Map<String, InformerProvider> providers,
                                              @NonNull final TrendConfig trendConfig,
                                              @NonNull final TrendRetriever trendRetriever) {
        this.providers = providers;
        this.trendConfig = trendConfig;
        this.trendRetriever = trendRetriever;
    }

    @NonNull
    public Map<String, InformerProvider> getProviders() {
        return providers;
    }

    /**
     * Each subclass builds the data provider for the given context and must not return null.
     */
    @NonNull
    public abstract InformerDataProvider createDataProvider(@NonNull Context context);

    @NonNull
    public TrendConfig getTrendConfig() {
        return trendConfig;
    }

    @NonNull
    public TrendRetriever getTrendRetriever() {
        return trendRetriever;
    }
}
