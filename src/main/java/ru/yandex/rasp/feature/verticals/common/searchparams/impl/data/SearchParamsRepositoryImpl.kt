/*
 * Implements the repository over the local data source. Each setter builds a receiver lambda that
 * copies the current SearchParams with one field changed. updateParams then applies that lambda to
 * the latest value and writes the result back, while reads and observation pass straight through.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.data

import java.util.Date

import kotlinx.coroutines.flow.StateFlow

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical
import ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories.SearchParamsRepository

internal class SearchParamsRepositoryImpl(
    private val localDataSource: SearchParamsLocalDataSource
) : SearchParamsRepository {

    override val searchParams: SearchParams
        get() = localDataSource.searchParams

    override fun observeSearchParams(): StateFlow<SearchParams> = localDataSource.observeSearchParams()

    /**
     * A null date is stored as given, which clears the departure date.
     */
    override fun setDepartureDate(date: Date?) = updateParams(withDepartureDate(date))

    override fun setFromStation(station: String) = updateParams(withFromStation(station))

    override fun setToStation(station: String) = updateParams(withToStation(station))

    override fun setVertical(vertical: Vertical) = updateParams(withVertical(vertical))

    private fun withDepartureDate(date: Date?): SearchParams.() -> SearchParams = { copy(date = date) }

    private fun withFromStation(station: String): SearchParams.() -> SearchParams = { copy(stationFrom = station) }

    private fun withToStation(station: String): SearchParams.() -> SearchParams = { copy(stationTo = station) }

    private fun withVertical(vertical: Vertical): SearchParams.() -> SearchParams = { copy(vertical = vertical) }

    private fun updateParams(updateAction: SearchParams.() -> SearchParams) {
        // Each call reads the latest stored value, so setters called in a row build on one
        // another: setFromStation then setToStation keeps both new stations, and the state is set
        // twice.
        val updatedParams = localDataSource.searchParams.updateAction()
        localDataSource.updateSearchParams(updatedParams)
    }
}
