/*
 * Declares how to obtain a trains search-results web resource from station directions and an
 * optional forward and backward date, reported as a Result.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.usecases

import java.util.Date
import ru.yandex.rasp.feature.verticals.trains.searchresult.api.domain.models.TrainsWebResource
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections

interface FetchTrainsSerpUrlUseCase {
    suspend fun fetchSerpUrl(
        directions: TrainsStationDirections,
        dates: Pair<Date?, Date?>
    ): Result<TrainsWebResource>
}
