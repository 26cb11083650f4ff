/*
 * Room row for a trains station, with conversions to and from the API TrainsStation model. The row
 * keeps its own Type enum, which is stored through TrainsStationTypeConverter. This keeps the
 * stored values apart from the API enum. The two when-mappings translate between the enums in each
 * direction, so a round trip returns equal field values.
 */
package ru.yandex.rasp.data.model

import androidx.room.Entity
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.TrainsStationTypeConverter
import ru.yandex.rasp.feature.verticals.trains.station.api.TrainsStation

@Entity(tableName = "trains_station")
@TypeConverters(TrainsStationTypeConverter::class)
data class TrainsStationEntity(
        val pointKey: String,
        val slug: String,
        val type: Type,
        val name: String,
        val city: String?,
        val region: String,
        val country: String?
) {
    companion object {
        fun fromTrainsStation(station: TrainsStation) = TrainsStationEntity(
                pointKey = station.pointKey,
                slug = station.slug,
                type = mapFromApiType(station.type),
                name = station.name,
                city = station.city,
                region = station.region,
                country = station.country
        )

        /**
         * The when has no else branch. If a constant is added to TrainsStation.Type, this stops
         * compiling until the constant is mapped.
         */
        private fun mapFromApiType(type: TrainsStation.Type): Type = when (type) {
            TrainsStation.Type.STATION -> Type.STATION
            TrainsStation.Type.CITY -> Type.CITY
        }

        private fun mapToApiType(type: Type): TrainsStation.Type = when (type) {
            Type.STATION -> TrainsStation.Type.STATION
            Type.CITY -> TrainsStation.Type.CITY
        }
    }

    /**
     * This is the inverse of fromTrainsStation. Only type needs mapping, and every other field is
     * copied as is.
     */
    fun toTrainsStation(): TrainsStation {
        return TrainsStation(
                pointKey = pointKey,
                slug = slug,
                type = mapToApiType(type),
                name = name,
                city = city,
                region = region,
                country = country
        )
    }

    /**
     * This enum is what the type converter persists, so renaming a constant changes how stored
     * rows are read back.
     */
    enum class Type {
        STATION,
        CITY
    }
}
