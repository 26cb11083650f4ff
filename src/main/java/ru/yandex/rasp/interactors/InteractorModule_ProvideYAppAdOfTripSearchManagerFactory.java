/*
 * Provides a YAppAdOfTripSearchManager built from a DriveAppInteractor and a MusicAppInteractor
 * via InteractorModule.createYAppAdOfTripSearchManager. get resolves the drive interactor and then
 * the music interactor, and the static proxy checks that the module returned something.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.ui.main.search.YAppAdOfTripSearchManager;

public final class InteractorModule_ProvideYAppAdOfTripSearchManagerFactory implements Factory<YAppAdOfTripSearchManager> {
    private final InteractorModule module;

    private final Provider<DriveAppInteractor> driveAppInteractorProvider;

    /**
     * MusicAppInteractor is itself supplied by InteractorModule_ProvideMusicAppInteractorFactory
     * in this package. Resolving it here therefore also resolves that factory's network and debug
     * feature dependencies.
     */
    private final Provider<MusicAppInteractor> musicAppInteractorProvider;

    public InteractorModule_ProvideYAppAdOfTripSearchManagerFactory(InteractorModule module, Provider<DriveAppInteractor> driveAppInteractorProvider, Provider<MusicAppInteractor> musicAppInteractorProvider) {
        this.module = module;
        this.driveAppInteractorProvider = driveAppInteractorProvider;
        this.musicAppInteractorProvider = musicAppInteractorProvider;
    }

    @Override
    public YAppAdOfTripSearchManager get() {
        // The drive interactor is resolved before the music interactor on each call.
        return proxyProvideYAppAdOfTripSearchManager(module, driveAppInteractorProvider.get(), musicAppInteractorProvider.get());
    }

    public static InteractorModule_ProvideYAppAdOfTripSearchManagerFactory create(InteractorModule module, Provider<DriveAppInteractor> driveAppInteractorProvider, Provider<MusicAppInteractor> musicAppInteractorProvider) {
        return new InteractorModule_ProvideYAppAdOfTripSearchManagerFactory(module, driveAppInteractorProvider, musicAppInteractorProvider);
    }

    public static YAppAdOfTripSearchManager proxyProvideYAppAdOfTripSearchManager(InteractorModule instance, DriveAppInteractor driveAppInteractor, MusicAppInteractor musicAppInteractor) {
        // Throws NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(instance.createYAppAdOfTripSearchManager(driveAppInteractor, musicAppInteractor));
    }
}
