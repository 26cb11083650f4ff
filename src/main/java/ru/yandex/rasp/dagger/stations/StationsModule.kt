/*
 * Dagger module that builds the suburban and train station repositories from dependencies in the
 * graph. Neither provider has a scope annotation, so each request constructs a new repository.
 */
package ru.yandex.rasp.dagger.stations

import dagger.Module
import dagger.Provides
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.data.Dao.RecentStationDao
import ru.yandex.rasp.data.Dao.StationDao
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository
import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage
import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsStationRepositoryImpl
import ru.yandex.rasp.interactors.SuburbsStationRepository
import ru.yandex.rasp.util.ZoneManager

@Module
object StationsModule {

    /**
     * The constructor takes the zone manager before the recent-station DAO, which is not the order
     * of this method's parameters.
     */
    @Provides
    fun createSuburbsStationRepository(
        stationDao: StationDao,
        recentStationDao: RecentStationDao,
        zoneManager: ZoneManager
    ): SuburbsStationRepository =
        SuburbsStationRepository(stationDao, zoneManager, recentStationDao)

    @Provides
    fun createTrainsStationRepository(
        analytics: Analytics,
        networkClient: NetworkClient,
        locationManager: LocationManager,
        trainsLocalStorage: TrainsLocalStorage
    ): TrainsStationRepository {
        // Returned as the interface type, so injection sites depend only on
        // TrainsStationRepository.
        return TrainsStationRepositoryImpl(analytics, networkClient, locationManager, trainsLocalStorage)
    }
}
