/*
 * Produces a MusicAppInteractor from a NetworkAvailabilityManager and the concrete
 * DebugFeatureManagerImpl, delegating construction to InteractorModule.createMusicAppInteractor.
 * The graph builds the factory through create, each get resolves both dependencies in argument
 * order, and the static proxy rejects a null from the module.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.util.NetworkAvailabilityManager;

public final class InteractorModule_ProvideMusicAppInteractorFactory implements Factory<MusicAppInteractor> {
    private final InteractorModule module;

    private final Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider;

    /**
     * The concrete implementation type is requested here, so the graph must bind
     * DebugFeatureManagerImpl itself; a binding for an interface alone would not satisfy it.
     */
    private final Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider;

    public InteractorModule_ProvideMusicAppInteractorFactory(InteractorModule module, Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
        this.module = module;
        this.networkAvailabilityManagerProvider = networkAvailabilityManagerProvider;
        this.debugFeatureManagerImplProvider = debugFeatureManagerImplProvider;
    }

    @Override
    public MusicAppInteractor get() {
        // Network manager first, then the debug feature manager, both resolved fresh on each call
        // before the module method runs.
        return proxyProvideMusicAppInteractor(module, networkAvailabilityManagerProvider.get(), debugFeatureManagerImplProvider.get());
    }

    public static InteractorModule_ProvideMusicAppInteractorFactory create(InteractorModule module, Provider<NetworkAvailabilityManager> networkAvailabilityManagerProvider, Provider<DebugFeatureManagerImpl> debugFeatureManagerImplProvider) {
        return new InteractorModule_ProvideMusicAppInteractorFactory(module, networkAvailabilityManagerProvider, debugFeatureManagerImplProvider);
    }

    public static MusicAppInteractor proxyProvideMusicAppInteractor(InteractorModule instance, NetworkAvailabilityManager networkAvailabilityManager, DebugFeatureManagerImpl debugFeatureManagerImpl) {
        // NullPointerException is thrown if createMusicAppInteractor returns null.
        return Preconditions.checkNotNullFromProvides(instance.createMusicAppInteractor(networkAvailabilityManager, debugFeatureManagerImpl));
    }
}
