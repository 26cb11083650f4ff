/*
 * Single factory method that builds the InformersUpdater from the library's shared services. Those
 * services are the ids, location and region providers, the clid manager, local preferences, the
 * informers and trend configurations, the consumers' combined settings, the custom informer
 * providers, the JSON cache, the request executor factory, the TimeMachine and the metrics logger.
 * Every argument is declared non-null, and the result must never be null.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.RequestExecutorFactory;

import java.util.Collection;

import ru.yandex.common.clid.ClidManager;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.TrendConfig;
import ru.yandex.searchlib.cache.JsonCache;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.LocationProvider;

public interface InformersUpdaterFactory {

    @NonNull
    InformersUpdater createUpdater(@NonNull Context context,
                                   @NonNull IdsProvider idsProvider,
                                   @NonNull LocationProvider locationProvider,
                                   @NonNull RegionProvider regionProvider,
                                   @NonNull ClidManager clidManager,
                                   @NonNull LocalPreferencesHelper localPreferencesHelper,
                                   @NonNull InformersConfig informersConfig,
                                   @NonNull InformersConsumers informersConsumers,
                                   @NonNull Collection<InformersProvider> informersProviders,
                                   @NonNull TrendConfig trendConfig,
                                   @NonNull JsonCache jsonCache,
                                   @NonNull RequestExecutorFactory requestExecutorFactory,
                                   @NonNull TimeMachine timeMachine,
                                   @NonNull MetricaLogger metricaLogger);

}
