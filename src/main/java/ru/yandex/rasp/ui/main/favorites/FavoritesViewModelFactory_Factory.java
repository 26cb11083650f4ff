/*
 * Dagger factory that builds a FavoritesViewModelFactory. It holds one Provider per dependency and
 * resolves them only when get() is called. The static create method wraps providers into this
 * factory, while newInstance builds the ViewModel factory directly from already resolved values.
 * get() connects the two by reading each provider and delegating to newInstance.
 */
package ru.yandex.rasp.ui.main.favorites;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.MusicAppInteractor;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.nativead.AdsManager;

public final class FavoritesViewModelFactory_Factory implements Factory<FavoritesViewModelFactory> {
    private final Provider<FavoritesInteractor> favoritesInteractorProvider;

    private final Provider<PassportInteractor> passportInteractorProvider;

    private final Provider<MusicAppInteractor> musicAppInteractorProvider;

    private final Provider<FavoriteBus> favoriteBusProvider;

    private final Provider<AdsManager> adsManagerProvider;

    /**
     * The providers are only stored here. Nothing is resolved until get() runs, so building this
     * factory has no dependency side effects.
     */
    public FavoritesViewModelFactory_Factory(Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<MusicAppInteractor> musicAppInteractorProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<AdsManager> adsManagerProvider) {
        this.favoritesInteractorProvider = favoritesInteractorProvider;
        this.passportInteractorProvider = passportInteractorProvider;
        this.musicAppInteractorProvider = musicAppInteractorProvider;
        this.favoriteBusProvider = favoriteBusProvider;
        this.adsManagerProvider = adsManagerProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static FavoritesViewModelFactory_Factory create(Provider<FavoritesInteractor> favoritesInteractorProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<MusicAppInteractor> musicAppInteractorProvider, Provider<FavoriteBus> favoriteBusProvider, Provider<AdsManager> adsManagerProvider) {
        return new FavoritesViewModelFactory_Factory(favoritesInteractorProvider, passportInteractorProvider, musicAppInteractorProvider, favoriteBusProvider, adsManagerProvider);
    }

    /**
     * Bypasses the providers entirely, so callers that already hold the five dependencies can
     * build the ViewModel factory directly.
     */
    public static FavoritesViewModelFactory newInstance(FavoritesInteractor favoritesInteractor, PassportInteractor passportInteractor, MusicAppInteractor musicAppInteractor, FavoriteBus favoriteBus, AdsManager adsManager) {
        return new FavoritesViewModelFactory(favoritesInteractor, passportInteractor, musicAppInteractor, favoriteBus, adsManager);
    }

    @Override
    public FavoritesViewModelFactory get() {
        // Each call reads every provider again and returns a new FavoritesViewModelFactory.
        // Whether the underlying dependencies are shared between calls depends on the providers'
        // scoping.
        return newInstance(favoritesInteractorProvider.get(), passportInteractorProvider.get(), musicAppInteractorProvider.get(), favoriteBusProvider.get(), adsManagerProvider.get());
    }
}
