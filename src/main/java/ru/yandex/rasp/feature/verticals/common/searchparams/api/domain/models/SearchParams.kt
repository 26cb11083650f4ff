/*
 * One search: origin and destination stations, optional date and vertical.
 */
package ru.yandex.rasp.feature.verticals.common.searchparams.api.domain.models

import java.util.Date

data class SearchParams(
  val stationFrom: String,
  val stationTo: String,
  val date: Date?,
  val vertical: Vertical
)
