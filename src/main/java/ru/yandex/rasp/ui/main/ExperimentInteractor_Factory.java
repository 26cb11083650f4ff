/*
 * Builds ExperimentInteractor objects for Dagger from three providers: a remote-config interactor,
 * a RemoteConfig and an AnalyticsAppInfo. create stores the providers once, and each get call asks
 * all three for a value and hands them to newInstance, which calls the constructor.
 */
package ru.yandex.rasp.ui.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.remoteconfig.RemoteConfig;
import ru.yandex.telepathy.interactor.RemoteConfigInteractor;

public final class ExperimentInteractor_Factory implements Factory<ExperimentInteractor> {
    /**
     * Providers are only stored here and are not queried until get runs.
     */
    private final Provider<RemoteConfigInteractor> interactorProvider;
    private final Provider<RemoteConfig> configProvider;
    private final Provider<AnalyticsAppInfo> appInfoProvider;

    public ExperimentInteractor_Factory(Provider<RemoteConfigInteractor> interactorProvider,
            Provider<RemoteConfig> configProvider, Provider<AnalyticsAppInfo> appInfoProvider) {
        this.interactorProvider = interactorProvider;
        this.configProvider = configProvider;
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public ExperimentInteractor get() {
        // Nothing is cached here, so every call constructs a new ExperimentInteractor.
        return newInstance(interactorProvider.get(), configProvider.get(), appInfoProvider.get());
    }

    public static ExperimentInteractor_Factory create(Provider<RemoteConfigInteractor> interactorProvider,
            Provider<RemoteConfig> configProvider, Provider<AnalyticsAppInfo> appInfoProvider) {
        return new ExperimentInteractor_Factory(interactorProvider, configProvider, appInfoProvider);
    }

    /**
     * Lets callers that already hold the three dependencies skip the providers.
     */
    public static ExperimentInteractor newInstance(RemoteConfigInteractor interactor, RemoteConfig config,
            AnalyticsAppInfo analyticsAppInfo) {
        return new ExperimentInteractor(interactor, config, analyticsAppInfo);
    }
}
