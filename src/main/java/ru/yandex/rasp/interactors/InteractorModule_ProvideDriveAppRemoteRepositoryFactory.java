/*
 * Builds a DriveAppRemoteRepository for the Dagger graph from a PassportInteractor and a
 * RetrofitFactory, handing both to InteractorModule.createDriveAppRemoteRepository. create builds
 * the factory, get resolves the two providers, and the static proxy method calls the module and
 * rejects a null result.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_ProvideDriveAppRemoteRepositoryFactory implements Factory<DriveAppRemoteRepository> {
    private final InteractorModule module;

    private final Provider<PassportInteractor> passportInteractorProvider;

    private final Provider<RetrofitFactory> retrofitFactoryProvider;

    public InteractorModule_ProvideDriveAppRemoteRepositoryFactory(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider, Provider<RetrofitFactory> retrofitFactoryProvider) {
        this.module = module;
        this.passportInteractorProvider = passportInteractorProvider;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
    }

    @Override
    public DriveAppRemoteRepository get() {
        // Both providers are resolved on every call, passport first and then Retrofit, because
        // Java evaluates arguments left to right; the factory itself keeps no cached instance.
        return proxyProvideDriveAppRemoteRepository(module, passportInteractorProvider.get(), retrofitFactoryProvider.get());
    }

    public static InteractorModule_ProvideDriveAppRemoteRepositoryFactory create(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider, Provider<RetrofitFactory> retrofitFactoryProvider) {
        return new InteractorModule_ProvideDriveAppRemoteRepositoryFactory(module, passportInteractorProvider, retrofitFactoryProvider);
    }

    public static DriveAppRemoteRepository proxyProvideDriveAppRemoteRepository(InteractorModule instance, PassportInteractor passportInteractor, RetrofitFactory retrofitFactory) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, so a caller never receives null.
        return Preconditions.checkNotNullFromProvides(instance.createDriveAppRemoteRepository(passportInteractor, retrofitFactory));
    }
}
