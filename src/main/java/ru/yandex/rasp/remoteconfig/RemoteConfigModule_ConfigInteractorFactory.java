/*
 * Dagger Factory for RemoteConfigInteractor. get() takes a Context from the injected provider and
 * delegates through the static proxy method to RemoteConfigModule.createConfigInteractor.
 */
package ru.yandex.rasp.remoteconfig;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.telepathy.interactor.RemoteConfigInteractor;

public final class RemoteConfigModule_ConfigInteractorFactory implements Factory<RemoteConfigInteractor> {
    private final RemoteConfigModule module;
    private final Provider<Context> contextProvider;

    public RemoteConfigModule_ConfigInteractorFactory(RemoteConfigModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RemoteConfigInteractor get() {
        // The provider is queried on every get() and no result is cached, so each call yields a
        // new interactor.
        return proxyConfigInteractor(this.module, (Context) this.contextProvider.get());
    }

    public static RemoteConfigModule_ConfigInteractorFactory create(RemoteConfigModule module, Provider<Context> contextProvider) {
        return new RemoteConfigModule_ConfigInteractorFactory(module, contextProvider);
    }

    public static RemoteConfigInteractor proxyConfigInteractor(RemoteConfigModule instance, Context context) {
        // A null return from the module becomes a NullPointerException here instead of a null
        // injection.
        return (RemoteConfigInteractor) Preconditions.checkNotNullFromProvides(instance.createConfigInteractor(context));
    }
}
