package ru.yandex.rasp.model

import ru.yandex.rasp.core.location.api.LocationData

/**
 * All three parts are non-null and must be available together.
 */
data class StationInfoData(
    val stationInfo: StationInfo,
    val metroMarkers: List<StationInfoResponse.MetroMarker>,
    val locationData: LocationData
)
