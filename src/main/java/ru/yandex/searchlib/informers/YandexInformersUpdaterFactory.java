/*
 * Builds the standalone informers updater and wires it to a LazyInformersRetrieversProvider. The
 * provider is built from most of the dependencies passed to createUpdater, plus the retriever
 * factory held here and a new CombinableInformersRetrieverMerger. Only the preferences, consumers,
 * metrics logger and time machine reach the updater directly, together with the notification
 * config held by the factory. createStandaloneUpdater is the one place where the updater is
 * constructed, so a subclass can override it to return a different updater from the same parts.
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
import ru.yandex.searchlib.informers.main.MainInformersRetrieverFactory;
import ru.yandex.searchlib.notification.NotificationConfig;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.region.RegionProvider;
import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.LocationProvider;

public class YandexInformersUpdaterFactory implements InformersUpdaterFactory {

    @NonNull
    private final MainInformersRetrieverFactory retrieverFactory;
    @NonNull
    private final NotificationConfig notificationConfig;

    /**
     * The retriever factory and notification config are shared by every updater this factory
     * creates.
     */
    public YandexInformersUpdaterFactory(@NonNull MainInformersRetrieverFactory retrieverFactory, @NonNull NotificationConfig notificationConfig) {
        this.retrieverFactory = retrieverFactory;
        this.notificationConfig = notificationConfig;
    }

    @NonNull
    @Override
    public StandaloneInformersUpdater createUpdater(@NonNull Context context,
                                                    @NonNull IdsProvider idsProvider,
                                                    @NonNull LocationProvider locationProvider,
                                                    @NonNull RegionProvider regionProvider,
                                                    @NonNull ClidManager clidManager,
                                                    @NonNull LocalPreferencesHelper preferencesHelper,
                                                    @NonNull InformersConfig informersConfig,
                                                    @NonNull InformersConsumers consumers,
                                                    @NonNull Collection<InformersProvider> providers,
                                                    @NonNull TrendConfig trendConfig,
                                                    @NonNull JsonCache jsonCache,
                                                    @NonNull RequestExecutorFactory requestExecutorFactory,
                                                    @NonNull TimeMachine timeMachine,
                                                    @NonNull MetricaLogger metricaLogger) {
        return createStandaloneUpdater(
                preferencesHelper,
                consumers,
                new LazyInformersRetrieversProvider(
                        context,
                        retrieverFactory,
                        idsProvider,
                        locationProvider,
                        regionProvider,
                        clidManager,
                        informersConfig,
                        providers,
                        jsonCache,
                        requestExecutorFactory,
                        timeMachine,
                        trendConfig,
                        new CombinableInformersRetrieverMerger()),
                notificationConfig,
                metricaLogger,
                timeMachine);
    }

    @NonNull
    protected StandaloneInformersUpdater createStandaloneUpdater(
            @NonNull LocalPreferencesHelper preferencesHelper,
            @NonNull InformersConsumers consumers,
            @NonNull InformersRetrieversProvider retrieversProvider,
            @NonNull NotificationConfig notificationConfig,
            @NonNull MetricaLogger metricaLogger,
            @NonNull TimeMachine timeMachine) {
        return new StandaloneInformersUpdater(
                preferencesHelper,
                consumers,
                retrieversProvider,
                notificationConfig,
                metricaLogger,
                timeMachine);
    }

}
