/*
 * Room result that joins a Station to the StationType whose id equals the station's typeCode.
 */
package ru.yandex.rasp.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class StationWithStationTypeData(
    @Embedded
    val station: Station,
    @Relation(
        parentColumn = "typeCode",
        entityColumn = "id"
    )
    val stationType: StationType?
) {
    val stationTitleGenitive: String = station.titleGenitive ?: station.title
    /**
     * Prefers nameGen, then name; it is null when no type row matched.
     */
    val stationTypeTitle: String? = stationType?.nameGen ?: stationType?.name
}
