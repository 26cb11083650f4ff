/*
 * Implements the train station repository on top of a network client, a location lookup and a
 * local store. Public methods wrap blocking private helpers in RxJava Single or Completable,
 * several of them on the io scheduler. The helpers run network requests through runBlocking, log
 * any failure to analytics and rethrow it, so the error reaches the subscriber. Search results are
 * merged into a stored list of up to 15 stations, chosen stations go to a separate recent list of
 * up to 15, and the stored from and to stations drive the ticket price request.
 */
package ru.yandex.rasp.feature.verticals.trains.station.impl

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import proto.trainform.v1.Suggests.Suggest
import proto.trainform.v1.Suggests.SuggestType
import ru.yandex.rasp.core.analytics.api.Analytics
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.core.network.api.NetworkClient
import ru.yandex.rasp.feature.verticals.trains.station.api.TicketPrices
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository

internal class TrainsStationRepositoryImpl(
    analytics: Analytics,
    private val networkClient: NetworkClient,
    private val locationManager: LocationManager,
    private val localStorage: TrainsLocalStorage,
) : TrainsStationRepository {

    private val analytics = TrainsStationAnalytics(analytics)
    /**
     * Single.fromCallable runs loadCachedStations again on each subscription, so every subscriber
     * reads the storage as it is at that moment.
     */
    private val cachedStations = Single.fromCallable {
        loadCachedStations()
    }.subscribeOn(Schedulers.io())
    private val stationsObservable = localStorage.observeStations()


    companion object {
        private const val LIMIT = 15

        // Only the settlement type maps to CITY. Station, unknown and unrecognized values all fall
        // back to STATION.
        private fun SuggestType.toStationType() = when (this) {
            SuggestType.SUGGEST_TYPE_STATION,
            SuggestType.SUGGEST_TYPE_UNKNOWN,
            SuggestType.UNRECOGNIZED -> TrainsStation.Type.STATION

            SuggestType.SUGGEST_TYPE_SETTLEMENT -> TrainsStation.Type.CITY
        }

        // Blank settlement and country titles become null, while the region title is kept as it
        // is, even when blank.
        private fun Suggest.toTrainsStation() = TrainsStation(
            pointKey,
            slug,
            type.toStationType(),
            title,
            settlementTitle.ifBlank { null },
            regionTitle,
            countryTitle.ifBlank { null }
        )

        // Entries whose key is not a valid date are skipped
        private fun parseDateKeys(map: Map<String, Long>): Map<Date, Long> {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // If two keys parse to the same Date, associate keeps the value of the later entry.
            return map.entries.mapNotNull {
                try {
                    format.parse(it.key) to it.value
                } catch (e: Throwable) {
                    null
                }
            }.associate { it }
        }
    }

    /**
     * New stations come first, so distinctBy keeps the fresh copy of any duplicate key. For
     * example, 10 new and 12 stored stations with 3 shared keys give 19 distinct stations, and
     * only the first 15 are saved.
     */
    private fun saveMergedStations(stations: List<TrainsStation>) {
        val merged = stations + localStorage.getStations()
        localStorage.saveStations(
            merged
                .distinctBy { it.pointKey }
                .take(LIMIT)
        )
    }

    /**
     * Any older entry with the same key is removed and the station is appended, so the list stays
     * ordered from oldest to newest. With 15 stored entries and a new key, the list holds 16 and
     * takeLast drops the oldest one.
     */
    private fun saveRecentStation(station: TrainsStation) {
        val merged = localStorage.getSuggests().filter {
            it.pointKey != station.pointKey
        } + station
        localStorage.saveSuggests(merged.takeLast(LIMIT))
    }

    private fun createSuggestsRequest(query: String?, direction: TrainsStationRepository.Direction) =
        TrainsSuggestsRequest(
            direction = direction,
            query = query.orEmpty(),
            clientSettlementGeoId = localStorage.getSuggestsCount(),
            // Point key of the station already chosen for the other direction
            otherDirectionPointKey = when (direction) {
                TrainsStationRepository.Direction.FROM -> localStorage.getSelectedStation()?.pointKey.orEmpty()
                TrainsStationRepository.Direction.TO -> localStorage.getLocationStation()?.pointKey.orEmpty()
            },
            limit = LIMIT
        )

    private fun createTicketPricesRequest(
        from: TrainsStation,
        to: TrainsStation
    ) = TrainsTicketPricesRequest(
        from = from,
        to = to
    )

    private fun fetchNearestStation(): TrainsStation {
        // This blocks the calling thread until the location arrives. getRecentStations runs it on
        // the io scheduler.
        val location = locationManager.requestLocation().blockingGet().location

        if (location == null) {
            analytics.logUserLocationUnknown()
            throw IllegalArgumentException("User location is null")
        }

        return runBlocking {
            networkClient.networkRequest(TrainsLocationRequest(location))
        }.getOrElse {
            analytics.logLocationRequestError(it)
            throw it
        }.also {
            // The geo id is stored before the train point check, so it is saved even when the call
            // then fails for lack of a station.
            localStorage.setSelectedIndex(it.clientSettlementGeoid)
        }.let {
            if (!it.hasTrainPoint()) {
                analytics.logNoStationResponse()
                throw IllegalArgumentException("Response has no train station")
            }

            it.trainPoint.toTrainsStation()
        }.also(::setDefaultFromStation)
    }

    private fun fetchSuggests(query: String?, direction: TrainsStationRepository.Direction): List<TrainsStation> {
        return runBlocking {
            networkClient.networkRequest(createSuggestsRequest(query, direction))
        }.getOrElse {
            analytics.logSuggestsRequestError(it)
            throw it
        }.suggestsList.map { it.toTrainsStation() }.also(::saveMergedStations)
    }

    private fun fetchTicketPrices(from: TrainsStation, to: TrainsStation): TicketPrices {
        return runBlocking {
            networkClient.networkRequest(createTicketPricesRequest(from, to))
        }.getOrElse {
            analytics.logPricesRequestError(it)
            throw it
        }.let {
            TicketPrices(
                parseDateKeys(it.forwardMap),
                parseDateKeys(it.backwardMap)
            )
        }
    }

    private fun loadCachedStations(): List<TrainsStation> {
        return localStorage.getSuggests()
    }

    // Looks the key up among fetched stations first, then among recent ones
    private fun selectStationByKey(direction: TrainsStationRepository.Direction, pointKey: String) {
        // singleOrNull yields null both when no station matches and when several do. The fallback
        // single throws in either case, which makes selectStation complete with an error.
        val station = localStorage.getStations().singleOrNull { it.pointKey == pointKey }
            ?: localStorage.getSuggests().single { it.pointKey == pointKey }

        when (direction) {
            TrainsStationRepository.Direction.FROM -> localStorage.saveLocationStation(station)
            TrainsStationRepository.Direction.TO -> localStorage.setSelectedStation(station)
        }

        saveRecentStation(station)
    }

    private fun setDefaultFromStation(station: TrainsStation) {
        if (localStorage.getLocationStation() == null) localStorage.saveLocationStation(station)
    }

    private fun applySelectedStations(from: TrainsStation?, to: TrainsStation?) {
        if (from != null) localStorage.saveLocationStation(from)
        if (to != null) localStorage.setSelectedStation(to)
    }

    override fun observeSelection(): Observable<TrainsStationDirections> = stationsObservable

    override fun selectStation(
        pointKey: String,
        direction: TrainsStationRepository.Direction
    ): Completable = Completable.fromCallable {
        // The station must already be in one of the stored lists, through an earlier search or
        // selection.
        selectStationByKey(direction, pointKey)
    }.subscribeOn(Schedulers.io())

    override fun getRecentStations(): Single<TrainsStation> =
        Single.fromCallable(::fetchNearestStation)
            .subscribeOn(Schedulers.io())


    override fun getAllStations(): Single<List<TrainsStation>> {
        return cachedStations
    }

    override fun clearHistory() {
        localStorage.clear()
    }


    override fun getDefaultDirections(): Single<TicketPrices> {
        // Both stations are read when this method is called, not when the Single is subscribed to.
        // A later change to the selection does not affect a Single that already exists.
        val from = localStorage.getLocationStation()
        val to = localStorage.getSelectedStation()
        return if (from != null && to != null) {
            Single.fromCallable {
                fetchTicketPrices(
                    from,
                    to
                )
            }.subscribeOn(Schedulers.io())
        } else {
            Single.error(IllegalArgumentException("One or both stations are null"))
        }
    }

    override fun saveDirections(from: TrainsStation?, to: TrainsStation?): Completable =
        Completable.fromCallable {
            applySelectedStations(from, to)
        }

    override fun searchStations(
        query: String?,
        direction: TrainsStationRepository.Direction
    ): Single<List<TrainsStation>> = Single.fromCallable { fetchSuggests(query, direction) }
        .subscribeOn(Schedulers.io())
}
