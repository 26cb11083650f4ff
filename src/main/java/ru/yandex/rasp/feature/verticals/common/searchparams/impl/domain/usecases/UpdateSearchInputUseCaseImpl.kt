/*
 * Turns a search input action into repository calls, where the date and vertical actions each set
 * that one field and a swap exchanges the two stations.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.usecases

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchInputAction
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.usecases.UpdateSearchInputUseCase
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories.SearchParamsRepository

internal class UpdateSearchInputUseCaseImpl(
    private val repository: SearchParamsRepository
) : UpdateSearchInputUseCase {

    override suspend fun updateSearchInput(inputAction: SearchInputAction) = when (inputAction) {
        is SearchInputAction.UpdateDepartureDate -> repository.setDepartureDate(inputAction.date)
        is SearchInputAction.UpdateVertical -> repository.setVertical(inputAction.vertical)
        SearchInputAction.SwapStations -> swapStations()
    }

    private fun swapStations() {
        // The snapshot is taken before either setter runs, so both stations come from the old
        // value: from A to B ends as from B to A.
        val searchParamsCopy = repository.searchParams
        repository.setFromStation(searchParamsCopy.stationTo)
        repository.setToStation(searchParamsCopy.stationFrom)
    }
}
