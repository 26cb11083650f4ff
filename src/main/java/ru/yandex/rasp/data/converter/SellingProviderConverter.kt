/*
 * Lets Room store a SellingProvider as its raw string and restore it via fromRawValue; both
 * directions are non-null.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.SellingProvider

internal class SellingProviderConverter {
    @TypeConverter
    fun toDatabaseValue(sellingProvider: SellingProvider): String =
        sellingProvider.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String): SellingProvider =
        SellingProvider.fromRawValue(value)
}
