/*
 * Supplies SupUserLoginInteractor from a RetrofitFactory and a PassportInteractor via
 * InteractorModule.createSupUserLoginInteractor. get resolves the Retrofit factory first and the
 * passport interactor second; the static proxy null-checks what the module returns.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_SupUserLoginInteractorFactory implements Factory<SupUserLoginInteractor> {
    private final InteractorModule module;

    private final Provider<RetrofitFactory> retrofitFactoryProvider;

    /**
     * The parameter order here is Retrofit then passport, the reverse of the drive repository
     * factory. Callers of create must follow this class's own order.
     */
    private final Provider<PassportInteractor> passportInteractorProvider;

    public InteractorModule_SupUserLoginInteractorFactory(InteractorModule module, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<PassportInteractor> passportInteractorProvider) {
        this.module = module;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
        this.passportInteractorProvider = passportInteractorProvider;
    }

    @Override
    public SupUserLoginInteractor get() {
        // Each call asks both providers again; nothing is cached by this factory.
        return proxyProvideSupUserLoginInteractor(module, retrofitFactoryProvider.get(), passportInteractorProvider.get());
    }

    public static InteractorModule_SupUserLoginInteractorFactory create(InteractorModule module, Provider<RetrofitFactory> retrofitFactoryProvider, Provider<PassportInteractor> passportInteractorProvider) {
        return new InteractorModule_SupUserLoginInteractorFactory(module, retrofitFactoryProvider, passportInteractorProvider);
    }

    public static SupUserLoginInteractor proxyProvideSupUserLoginInteractor(InteractorModule instance, RetrofitFactory retrofitFactory, PassportInteractor passportInteractor) {
        // A null module result is turned into NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSupUserLoginInteractor(retrofitFactory, passportInteractor));
    }
}
