/*
 * Defines what the search-parameter use cases depend on: a current snapshot, a stream of it, and
 * setters that each change one field.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.domain.repositories

import java.util.Date

import kotlinx.coroutines.flow.StateFlow

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.Vertical

internal interface SearchParamsRepository {
    val searchParams: SearchParams
    fun observeSearchParams(): StateFlow<SearchParams>

    fun setDepartureDate(date: Date?)
    fun setFromStation(station: String)
    fun setToStation(station: String)
    fun setVertical(vertical: Vertical)
}
