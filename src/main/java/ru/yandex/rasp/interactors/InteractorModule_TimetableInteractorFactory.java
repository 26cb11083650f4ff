/*
 * Builds TimetableInteractor from a DaoProvider, a ServerSettingsInteractor, a TeaserInteractor
 * and a RetrofitFactory, delegating to InteractorModule.createTimetableInteractor. get resolves
 * the four providers in that order and passes the values on. The static proxy calls the module and
 * refuses a null result, so a missing interactor fails at injection time.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public final class InteractorModule_TimetableInteractorFactory implements Factory<TimetableInteractor> {
    private final InteractorModule module;

    /**
     * The provider yields a DaoProvider object, which the timetable interactor receives whole
     * instead of individual DAOs.
     */
    private final Provider<DaoProvider> daoProviderProvider;

    /**
     * ServerSettingsInteractor is produced by
     * InteractorModule_ProvideServerSettingsInteractorFactory in this package. Resolving it can
     * therefore also resolve analytics, the API service and the settings bus.
     */
    private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;

    private final Provider<TeaserInteractor> teaserInteractorProvider;

    private final Provider<RetrofitFactory> retrofitFactoryProvider;

    public InteractorModule_TimetableInteractorFactory(InteractorModule module, Provider<DaoProvider> daoProviderProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TeaserInteractor> teaserInteractorProvider, Provider<RetrofitFactory> retrofitFactoryProvider) {
        this.module = module;
        this.daoProviderProvider = daoProviderProvider;
        this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
        this.teaserInteractorProvider = teaserInteractorProvider;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
    }

    @Override
    public TimetableInteractor get() {
        // Four provider lookups run left to right before the module method. If one throws, the
        // later providers are not asked and no interactor is built.
        return proxyProvideTimetableInteractor(module, daoProviderProvider.get(), serverSettingsInteractorProvider.get(), teaserInteractorProvider.get(), retrofitFactoryProvider.get());
    }

    public static InteractorModule_TimetableInteractorFactory create(InteractorModule module, Provider<DaoProvider> daoProviderProvider, Provider<ServerSettingsInteractor> serverSettingsInteractorProvider, Provider<TeaserInteractor> teaserInteractorProvider, Provider<RetrofitFactory> retrofitFactoryProvider) {
        return new InteractorModule_TimetableInteractorFactory(module, daoProviderProvider, serverSettingsInteractorProvider, teaserInteractorProvider, retrofitFactoryProvider);
    }

    public static TimetableInteractor proxyProvideTimetableInteractor(InteractorModule instance, DaoProvider daoProvider, ServerSettingsInteractor serverSettingsInteractor, TeaserInteractor teaserInteractor, RetrofitFactory retrofitFactory) {
        // Throws NullPointerException if createTimetableInteractor returns null.
        return Preconditions.checkNotNullFromProvides(instance.createTimetableInteractor(daoProvider, serverSettingsInteractor, teaserInteractor, retrofitFactory));
    }
}
