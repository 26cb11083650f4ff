/*
 * Closed set of edits to the search input: swap the two stations, set a departure date that may be
 * null, or choose a vertical.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models

import java.util.Date

sealed interface SearchInputAction {

  object SwapStations : SearchInputAction
  data class UpdateDepartureDate(val date: Date?) : SearchInputAction
  data class UpdateVertical(val vertical: Vertical) : SearchInputAction
}
