/*
 * Supplies ServerSettingsInteractor by combining Analytics, RaspApiService and a ServerSettingsBus
 * in InteractorModule.createServerSettingsInteractor. get resolves all three providers in the
 * order analytics, API service, bus, then the static proxy calls the module and enforces a
 * non-null result.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public final class InteractorModule_ProvideServerSettingsInteractorFactory implements Factory<ServerSettingsInteractor> {
    private final InteractorModule module;

    private final Provider<Analytics> analyticsProvider;

    private final Provider<RaspApiService> raspApiServiceProvider;

    /**
     * The settings bus arrives as a provider like the other dependencies, so its lifetime is
     * decided by its binding, not here.
     */
    private final Provider<ServerSettingsBus> serverSettingsBusProvider;

    public InteractorModule_ProvideServerSettingsInteractorFactory(InteractorModule module, Provider<Analytics> analyticsProvider, Provider<RaspApiService> raspApiServiceProvider, Provider<ServerSettingsBus> serverSettingsBusProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
        this.raspApiServiceProvider = raspApiServiceProvider;
        this.serverSettingsBusProvider = serverSettingsBusProvider;
    }

    @Override
    public ServerSettingsInteractor get() {
        // Three provider lookups happen on every call. If any provider throws, the module method
        // is never reached and no interactor is created.
        return proxyProvideServerSettingsInteractor(module, analyticsProvider.get(), raspApiServiceProvider.get(), serverSettingsBusProvider.get());
    }

    public static InteractorModule_ProvideServerSettingsInteractorFactory create(InteractorModule module, Provider<Analytics> analyticsProvider, Provider<RaspApiService> raspApiServiceProvider, Provider<ServerSettingsBus> serverSettingsBusProvider) {
        return new InteractorModule_ProvideServerSettingsInteractorFactory(module, analyticsProvider, raspApiServiceProvider, serverSettingsBusProvider);
    }

    public static ServerSettingsInteractor proxyProvideServerSettingsInteractor(InteractorModule instance, Analytics analytics, RaspApiService raspApiService, ServerSettingsBus serverSettingsBus) {
        // Callers that already hold the three dependencies can use this directly. A null from the
        // module becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createServerSettingsInteractor(analytics, raspApiService, serverSettingsBus));
    }
}
