/*
 * Supplies the RecentSearchInteractor used for saving and listing recent searches. get resolves
 * the RecentSearchDao, StationDao and ZoneManager, and
 * InteractorModule.createRecentSearchInteractor builds the interactor from them. The result passes
 * a null check before it is returned.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.RecentSearchDao;
import ru.yandex.rasp.data.Dao.StationDao;
import ru.yandex.rasp.util.ZoneManager;

public final class InteractorModule_RecentSearchInteractorFactory implements Factory<RecentSearchInteractor> {
    private final InteractorModule module;

    private final Provider<RecentSearchDao> recentSearchDaoProvider;

    private final Provider<StationDao> stationDaoProvider;

    /**
     * The ZoneManager lets the interactor start zone detection after a search is saved when no
     * zone was set manually.
     */
    private final Provider<ZoneManager> zoneManagerProvider;

    public InteractorModule_RecentSearchInteractorFactory(InteractorModule module, Provider<RecentSearchDao> recentSearchDaoProvider, Provider<StationDao> stationDaoProvider, Provider<ZoneManager> zoneManagerProvider) {
        this.module = module;
        this.recentSearchDaoProvider = recentSearchDaoProvider;
        this.stationDaoProvider = stationDaoProvider;
        this.zoneManagerProvider = zoneManagerProvider;
    }

    @Override
    public RecentSearchInteractor get() {
        // Three lookups per call in argument order: recent-search DAO, station DAO, zone manager.
        return proxyProvideRecentSearchInteractor(module, recentSearchDaoProvider.get(), stationDaoProvider.get(), zoneManagerProvider.get());
    }

    public static InteractorModule_RecentSearchInteractorFactory create(InteractorModule module, Provider<RecentSearchDao> recentSearchDaoProvider, Provider<StationDao> stationDaoProvider, Provider<ZoneManager> zoneManagerProvider) {
        return new InteractorModule_RecentSearchInteractorFactory(module, recentSearchDaoProvider, stationDaoProvider, zoneManagerProvider);
    }

    public static RecentSearchInteractor proxyProvideRecentSearchInteractor(InteractorModule instance, RecentSearchDao recentSearchDao, StationDao stationDao, ZoneManager zoneManager) {
        // A null from createRecentSearchInteractor surfaces as NullPointerException, never as a
        // null dependency.
        return Preconditions.checkNotNullFromProvides(instance.createRecentSearchInteractor(recentSearchDao, stationDao, zoneManager));
    }
}
