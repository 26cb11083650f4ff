/*
 * Builds station suggestions for the suburbs vertical by combining the current location with
 * repository results. A blank query yields recent stations followed by nearest ones; any other
 * query yields search results sorted by StationComparator. Distances are written into the station
 * objects before they are formatted into suggests. The nearestStations field persists between
 * calls as a cache of up to six stations closest to the last known location.
 */
package ru.yandex.rasp.feature.verticals.suburbs.stationsuggest.presentation

import android.location.Location

import androidx.annotation.DrawableRes

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import ru.yandex.rasp.R
import ru.yandex.rasp.core.location.api.LocationManager
import ru.yandex.rasp.data.model.Station
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor
import ru.yandex.rasp.interactors.SuburbsStationRepository
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.location.DistanceUtil

class SuburbsStationSuggestInteractor(
    private val locationManager: LocationManager,
    private val suburbsStationRepository: SuburbsStationRepository
) : StationSuggestInteractor {

    /**
     * Once non-empty, this list is reused by later blank-query searches instead of asking the
     * repository again. It is rewritten on every default load.
     */
    private var nearestStations: List<Station> = emptyList()

    override fun search(
        query: String?,
        direction: StationSuggestInteractor.Direction,
        noMeta: Boolean
    ): Single<List<StationSuggest>> {
        return if (query.isNullOrBlank()) {
            loadDefaultSuggests(noMeta)
        } else {
            searchSuggests(query, noMeta)
        }
    }

    private fun loadDefaultSuggests(noMeta: Boolean): Single<List<StationSuggest>> {
        val nearestStationsSingle = if (nearestStations.isNotEmpty())
            Single.just(nearestStations)
        else suburbsStationRepository.searchStationsAsync(null, noMeta) as Single<List<Station>>

        return Single.zip(
            locationManager.requestLocation(),
            suburbsStationRepository.getStations(noMeta) as Single<List<Station>>,
            nearestStationsSingle
        ) { (location), recentStations, nearest ->
            location.updateNearestStations(nearest)
            // Runs after updateNearestStations, because filterNearestExcludingRecent reads the
            // nearestStations field and not the zipped list.
            val recentSuggests = recentStations.buildRecentSuggests(location)
            val nearestSuggests = recentSuggests.filterNearestExcludingRecent()

            // Yields at most six suggests: up to three recent ones, then up to three nearest ones
            // not already listed as recent.
            recentSuggests + nearestSuggests
        }.subscribeOn(Schedulers.computation())
    }

    private fun searchSuggests(searchQuery: String, noMeta: Boolean): Single<List<StationSuggest>> {
        return Single.zip(
            locationManager.requestLocation(),
            suburbsStationRepository.searchStationsAsync(searchQuery, noMeta) as Single<List<Station>>
        ) { (location), stations ->
            location.buildSearchSuggests(stations, searchQuery)
        }.subscribeOn(Schedulers.computation())
    }

    // Without a location the cached nearest stations are cleared.
    private fun Location?.updateNearestStations(nearestStations: List<Station>) {
        // Keeps the six closest stations. With stations at 5, 1, 9, 3, 7, 2, 8 and 4 km, the cache
        // holds 1, 2, 3, 4, 5 and 7 km.
        this@SuburbsStationSuggestInteractor.nearestStations = (if (this != null) {
            nearestStations.withDistances(this)
                .sortedWith(StationDistanceComparator())
        } else {
            emptyList()
        }).take(6)
    }

    private fun List<Station>.buildRecentSuggests(location: Location?): List<StationSuggest> {
        // Only the first three stations of the repository's recent list become suggests.
        return take(3)
            .withDistances(location)
            .map { it.createSuggest("recent", it.obtainCityName(), R.drawable.ic_recent) }
    }

    private fun List<StationSuggest>.filterNearestExcludingRecent(): List<StationSuggest> {
        // Example: recent ids A and B, with cached nearest stations A, C, D and E, give the
        // nearest suggests C, D and E.
        val recentSuggestIds = map { it.id }
        return nearestStations
            .filter { !recentSuggestIds.contains(it.id) }
            .take(3)
            .map { it.createSuggest("nearest", it.obtainCityName(), R.drawable.ic_nearest) }
    }

    private fun Location?.buildSearchSuggests(
        stations: List<Station>,
        query: String
    ): List<StationSuggest> {
        // Distances are set before sorting because StationComparator's last tie-breaker compares
        // them.
        return stations.withDistances(this)
            .sortedWith(StationComparator(query))
            .map { station ->
                station.createSuggest(
                    "search",
                    station.obtainSuggestName(),
                    if (station.isMeta) R.drawable.ic_station else R.drawable.ic_city
                )
            }
    }

    /**
     * Saves the chosen id through the repository's recent-station call.
     */
    override fun selectSuggest(suggestId: String, direction: StationSuggestInteractor.Direction): Completable {
        return suburbsStationRepository.saveRecentStation(suggestId)
    }

    companion object {

        /**
         * Wraps a station as a suggest with its formatted distance and an empty subtitle in place
         * of null. Its analytics parameters flag whether the station is meta and which list it
         * came from.
         */
        private fun Station.createSuggest(
            suggestionType: String,
            subtitle: String?,
            @DrawableRes icon: Int
        ) = StationSuggest(
            id,
            title,
            subtitle.orEmpty(),
            DistanceUtil.formatDistance(distance),
            icon,
            mapOf(
                AnalyticsUtil.SuggestEvents.cityFlagKey to isMeta,
                AnalyticsUtil.SuggestEvents.suggestionTypeKey to suggestionType
            )
        )

        // Updates the stations in place with their distance to the location, if known.
        private fun List<Station>.withDistances(location: Location?): List<Station> = onEach {
            // A null location leaves each station's distance as it was. The same list is returned
            // after mutation.
            location?.let { loc ->
                it.distance = DistanceUtil.distanceBetween(
                    loc.latitude,
                    loc.longitude,
                    it.latitude,
                    it.longitude
                )
            }
        }
    }
}
