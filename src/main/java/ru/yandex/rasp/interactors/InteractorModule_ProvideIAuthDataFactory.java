/*
 * Exposes IAuthData through InteractorModule.provideAuthData, which builds it from the
 * PassportInteractor; get resolves that dependency and the static proxy enforces a non-null
 * result.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.am.IAuthData;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_ProvideIAuthDataFactory implements Factory<IAuthData> {
    private final InteractorModule module;

    private final Provider<PassportInteractor> passportInteractorProvider;

    public InteractorModule_ProvideIAuthDataFactory(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider) {
        this.module = module;
        this.passportInteractorProvider = passportInteractorProvider;
    }

    @Override
    public IAuthData get() {
        // One PassportInteractor lookup per get call; any reuse of the same instance depends on
        // how that provider is scoped, not on this factory.
        return proxyProvideAuthData(module, passportInteractorProvider.get());
    }

    public static InteractorModule_ProvideIAuthDataFactory create(InteractorModule module, Provider<PassportInteractor> passportInteractorProvider) {
        return new InteractorModule_ProvideIAuthDataFactory(module, passportInteractorProvider);
    }

    public static IAuthData proxyProvideAuthData(InteractorModule instance, PassportInteractor passportInteractor) {
        // The static form lets callers that already hold a PassportInteractor skip the provider
        // and still get the null check.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthData(passportInteractor));
    }
}
