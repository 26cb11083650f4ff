/*
 * Provides StationInteractor by resolving a FavoriteDao and a StationDao and passing them to
 * InteractorModule.createStationInteractor. The static proxy then rejects a null result.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.StationDao;

public final class InteractorModule_StationInteractorFactory implements Factory<StationInteractor> {
    private final InteractorModule module;

    private final Provider<FavoriteDao> favoriteDaoProvider;

    private final Provider<StationDao> stationDaoProvider;

    public InteractorModule_StationInteractorFactory(InteractorModule module, Provider<FavoriteDao> favoriteDaoProvider, Provider<StationDao> stationDaoProvider) {
        this.module = module;
        this.favoriteDaoProvider = favoriteDaoProvider;
        this.stationDaoProvider = stationDaoProvider;
    }

    @Override
    public StationInteractor get() {
        // Favorite DAO is resolved before the station DAO on every call; both come from their own
        // providers, so sharing one DAO instance depends on their bindings.
        return proxyProvideStationInteractor(module, favoriteDaoProvider.get(), stationDaoProvider.get());
    }

    public static InteractorModule_StationInteractorFactory create(InteractorModule module, Provider<FavoriteDao> favoriteDaoProvider, Provider<StationDao> stationDaoProvider) {
        return new InteractorModule_StationInteractorFactory(module, favoriteDaoProvider, stationDaoProvider);
    }

    public static StationInteractor proxyProvideStationInteractor(InteractorModule instance, FavoriteDao favoriteDao, StationDao stationDao) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.createStationInteractor(favoriteDao, stationDao));
    }
}
