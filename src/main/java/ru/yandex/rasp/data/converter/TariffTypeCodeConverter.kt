/*
 * Stores a TariffTypeCode as its raw string, writing null for a null code; reading takes a
 * non-null string and may yield null.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.TariffTypeCode

internal class TariffTypeCodeConverter {
    @TypeConverter
    fun toDatabaseValue(tariffTypeCode: TariffTypeCode?): String? =
        tariffTypeCode?.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String): TariffTypeCode? =
        TariffTypeCode.fromRawValue(value)
}
