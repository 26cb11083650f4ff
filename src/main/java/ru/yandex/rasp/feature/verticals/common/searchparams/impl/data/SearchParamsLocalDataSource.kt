/*
 * Keeps the current search parameters in a state flow, starting with empty stations, today's
 * midnight and StubVertical. Readers get either the current value or a read-only view of the flow,
 * and each update replaces the whole value.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.impl.data

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.SearchParams
import ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models.StubVertical

internal class SearchParamsLocalDataSource {

    private val searchParamsState: MutableStateFlow<SearchParams> = MutableStateFlow(
        SearchParams("", "", computeStartOfToday(), StubVertical)
    )

    val searchParams: SearchParams
        get() = searchParamsState.value

    fun observeSearchParams(): StateFlow<SearchParams> = searchParamsState.asStateFlow()

    fun updateSearchParams(searchParams: SearchParams) {
        searchParamsState.update { searchParams }
    }

    internal companion object {
        /**
         * Clears the time fields in the default time zone, so 14:37:05.120 becomes 00:00:00.000 of
         * the same day; it runs once per instance.
         */
        private fun computeStartOfToday(): Date = Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            time
        }
    }
}
