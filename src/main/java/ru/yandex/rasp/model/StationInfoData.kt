/*
 * Bundles a station's info, its metro markers and a location into one immutable value.
 */
package ru.yandex.rasp.model

import ru.yandex.rasp.core.location.api.LocationData
import ru.yandex.rasp.data.model.marker.MetroMarker

data class StationInfoData(
    val stationInfo: StationInfo,
    val metroMarkers: List<MetroMarker>,
    val locationInfo: LocationData
)
