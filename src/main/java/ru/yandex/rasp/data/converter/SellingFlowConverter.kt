/*
 * Stores a SellingFlow as its raw string, writing an empty string rather than null when there is
 * no flow.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.SellingFlow

internal class SellingFlowConverter {
    @TypeConverter
    fun toDatabaseValue(sellingFlow: SellingFlow?): String = sellingFlow?.rawValue ?: ""

    @TypeConverter
    fun fromDatabaseValue(value: String?): SellingFlow? = SellingFlow.fromRawValue(value)
}
