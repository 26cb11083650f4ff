/*
 * Maps the two TrainsStationEntity types to fixed strings for Room and back.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.TrainsStationEntity

class TrainsStationTypeConverter {
    companion object {
        private const val STATION = "station"
        private const val CITY = "city"
    }

    @TypeConverter
    fun toTypeString(type: TrainsStationEntity.Type) =
        when (type) {
            TrainsStationEntity.Type.STATION -> STATION
            TrainsStationEntity.Type.CITY -> CITY
        }

    @TypeConverter
    fun fromTypeString(value: String) =
        when (value) {
            STATION -> TrainsStationEntity.Type.STATION
            CITY -> TrainsStationEntity.Type.CITY
            else -> error("Unknown TrainsStationEntity.Type value: $value")
        }
}
