/*
 * Holds the search form's station names, selected directions, two dates and visibility flag.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation.model

import java.util.Date
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStationDirections
import ru.yandex.rasp.util.TimeUtil

data class SearchFormState(
    val stationFromName: String? = null,
    val stationToName: String? = null,
    val selectedDirections: TrainsStationDirections = TrainsStationDirections(null, null),
    val dates: Pair<Date?, Date?> = TimeUtil.Locale.getStartOfToday() to null,
    val isVisible: Boolean = true
)
