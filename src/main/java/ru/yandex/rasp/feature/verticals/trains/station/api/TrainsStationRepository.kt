/*
 * Declares station selection by direction: observing the from/to pair, selecting, searching and
 * saving directions, and fetching recent, all or default data. Most results are RxJava types,
 * while clearHistory returns nothing.
 */
package ru.yandex.rasp.feature.verticals.trains.station.api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TrainsStationRepository {

    fun observeSelection(): Observable<TrainsStationDirections>
    fun selectStation(pointKey: String, direction: Direction): Completable
    /**
     * This returns a single station, unlike the list results of the search and all-stations calls.
     */
    fun getRecentStations(): Single<TrainsStation>
    fun clearHistory()
    fun saveDirections(from: TrainsStation?, to: TrainsStation?): Completable
    fun searchStations(query: String?, direction: Direction): Single<List<TrainsStation>>
    fun getAllStations(): Single<List<TrainsStation>>
    fun getDefaultDirections(): Single<TicketPrices>

    /**
     * FROM maps to TrainsStationDirections.from and TO maps to .to.
     */
    enum class Direction {
        FROM, TO
    }

}
