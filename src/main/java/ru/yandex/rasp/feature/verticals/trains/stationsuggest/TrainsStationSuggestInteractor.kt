/*
 * Provides station suggestions for the trains vertical by mapping the shared interactor's
 * directions onto the repository's own. Selecting a suggest is passed straight to the repository.
 * Search combines the stored station list, fetched only for a blank query, with the repository's
 * search results. The merged stations become StationSuggest items.
 */
package ru.yandex.rasp.feature.verticals.trains.stationsuggest

import io.reactivex.Completable
import io.reactivex.Single
import ru.yandex.rasp.R
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggest
import ru.yandex.rasp.feature.verticals.common.stationsuggest.StationSuggestInteractor
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationRepository

internal class TrainsStationSuggestInteractor(
    private val stationRepository: TrainsStationRepository
) : StationSuggestInteractor {

    override fun selectSuggest(suggestId: String, direction: StationSuggestInteractor.Direction): Completable =
        stationRepository.selectStation(suggestId, direction.mapDirection())

    /**
     * A null or blank query uses getAllStations as the first source, and any other query uses an
     * empty list. zip emits only after both Singles succeed and fails if either one fails.
     */
    override fun search(
        query: String?,
        direction: StationSuggestInteractor.Direction,
        noMeta: Boolean
    ) = Single.zip(
        (if (query.isNullOrBlank()) stationRepository.getAllStations() else Single.just(emptyList())),
        stationRepository.searchStations(query, direction.mapDirection()),
        ::mergeSuggests
    )

    /**
     * Takes the last three stored stations in reverse order and marks them recent, then appends
     * the search hits. distinctBy keeps the first entry for each pointKey, so a recent entry wins
     * over the same search hit. For example, 3 recent plus 14 searched with one overlap gives 16
     * distinct items, cut to 15.
     */
    private fun mergeSuggests(recentStations: List<TrainsStation>, searchedStations: List<TrainsStation>) =
        listOf(
            recentStations.takeLast(3).reversed().map { it.toSuggest(true) },
            searchedStations.map { it.toSuggest() }
        )
            .flatten()
            .distinctBy { it.id }
            .take(15)

    private companion object {

        private fun StationSuggestInteractor.Direction.mapDirection() =
            when (this) {
                StationSuggestInteractor.Direction.FROM -> TrainsStationRepository.Direction.FROM
                StationSuggestInteractor.Direction.TO -> TrainsStationRepository.Direction.TO
            }

        // The subtitle joins city and region with a bullet. A non-recent station whose type is
        // neither STATION nor CITY throws IllegalStateException.
        private fun TrainsStation.toSuggest(isRecent: Boolean = false) =
            StationSuggest(
                id = pointKey,
                title = name,
                subtitle = listOf(city, region).joinToString(separator = " \u2022 "),
                distance = null,
                iconRes = when {
                    isRecent -> R.drawable.ic_recent
                    type == TrainsStation.Type.STATION -> R.drawable.ic_station_trains
                    type == TrainsStation.Type.CITY -> R.drawable.ic_city_trains
                    else -> error("Icon for StationSuggest cannot be uniquely defined")
                }
            )
    }
}
