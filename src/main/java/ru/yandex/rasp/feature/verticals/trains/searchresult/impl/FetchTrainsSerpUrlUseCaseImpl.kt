/*
 * Implements the search-results use case by handing the call straight to the repository, which
 * builds and sends the network request.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.impl

import java.util.Date
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.usecases.FetchTrainsSerpUrlUseCase
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections

class FetchTrainsSerpUrlUseCaseImpl(
    private val trainsWebResourceRepository: TrainsWebResourceRepository
) : FetchTrainsSerpUrlUseCase {
    /**
     * Returns the repository's Result unchanged; a missing station slug throws
     * IllegalArgumentException from the repository instead of arriving as a failed Result.
     */
    override suspend fun fetchSerpUrl(
        directions: TrainsStationDirections,
        dates: Pair<Date?, Date?>
    ): Result<TrainsWebResource> =
        trainsWebResourceRepository.fetchSerpWebResource(directions, dates)
}
