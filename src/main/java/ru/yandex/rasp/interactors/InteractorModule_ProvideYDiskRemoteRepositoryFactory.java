/*
 * Creates a YDiskRemoteRepository from an Android Context and a PassportInteractor through
 * InteractorModule.createYDiskRemoteRepository. get resolves both providers in that order, and the
 * static proxy wraps the module call in a null check.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.datasync.YDiskRemoteRepository;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_ProvideYDiskRemoteRepositoryFactory implements Factory<YDiskRemoteRepository> {
    private final InteractorModule module;

    private final Provider<Context> contextProvider;

    private final Provider<PassportInteractor> passportInteractorProvider;

    public InteractorModule_ProvideYDiskRemoteRepositoryFactory(InteractorModule module, Provider<Context> contextProvider, Provider<PassportInteractor> passportInteractorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.passportInteractorProvider = passportInteractorProvider;
    }

    @Override
    public YDiskRemoteRepository get() {
        // Context first, then passport, both looked up each time get runs; this factory does not
        // hold on to either value between calls.
        return proxyProvideYDiskRemoteRepository(module, contextProvider.get(), passportInteractorProvider.get());
    }

    public static InteractorModule_ProvideYDiskRemoteRepositoryFactory create(InteractorModule module, Provider<Context> contextProvider, Provider<PassportInteractor> passportInteractorProvider) {
        return new InteractorModule_ProvideYDiskRemoteRepositoryFactory(module, contextProvider, passportInteractorProvider);
    }

    public static YDiskRemoteRepository proxyProvideYDiskRemoteRepository(InteractorModule instance, Context context, PassportInteractor passportInteractor) {
        // The module's result passes through checkNotNullFromProvides, which turns a null into
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createYDiskRemoteRepository(context, passportInteractor));
    }
}
