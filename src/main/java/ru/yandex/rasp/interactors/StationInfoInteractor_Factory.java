/*
 * Builds StationInfoInteractor by calling its constructor with a RaspApiService, a MarkerDao and a
 * ServerSettingsInteractor. get resolves the three providers in that order and passes them to
 * newInstance, so each call yields a new interactor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.api.RaspApiService;
import ru.yandex.rasp.data.Dao.MarkerDao;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public final class StationInfoInteractor_Factory implements Factory<StationInfoInteractor> {
    private final Provider<RaspApiService> raspApiServiceProvider;

    private final Provider<MarkerDao> markerDaoProvider;

    /**
     * The settings interactor here comes from the ServerSettingsInteractor binding, which
     * InteractorModule_ProvideServerSettingsInteractorFactory supplies in this package.
     */
    private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;

    public StationInfoInteractor_Factory(Provider<RaspApiService> raspApiServiceProvider, Provider<MarkerDao> markerDaoProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider) {
        this.raspApiServiceProvider = raspApiServiceProvider;
        this.markerDaoProvider = markerDaoProvider;
        this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
    }

    @Override
    public StationInfoInteractor get() {
        // Three lookups per call; if one provider throws, the constructor is never reached.
        return newInstance(raspApiServiceProvider.get(), markerDaoProvider.get(), serverSettingsInteractorProvider.get());
    }

    public static StationInfoInteractor_Factory create(Provider<RaspApiService> raspApiServiceProvider, Provider<MarkerDao> markerDaoProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider) {
        return new StationInfoInteractor_Factory(raspApiServiceProvider, markerDaoProvider, serverSettingsInteractorProvider);
    }

    public static StationInfoInteractor newInstance(RaspApiService raspApiService, MarkerDao markerDao, ServerSettingsInteractor serverSettingsInteractor) {
        // A plain constructor call, so a new, non-null instance comes back each time without any
        // precondition check.
        return new StationInfoInteractor(raspApiService, markerDao, serverSettingsInteractor);
    }
}
