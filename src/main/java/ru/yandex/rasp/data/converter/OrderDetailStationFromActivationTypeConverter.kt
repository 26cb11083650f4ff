/*
 * Lets Room store a StationFromActivationType as its raw string and read it back through
 * fromRawValue; a null type is written as null.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.StationFromActivationType

class OrderDetailStationFromActivationTypeConverter {
    @TypeConverter
    fun toDatabaseValue(stationFromActivationType: StationFromActivationType?): String? =
        stationFromActivationType?.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String?): StationFromActivationType? =
        StationFromActivationType.fromRawValue(value)
}
