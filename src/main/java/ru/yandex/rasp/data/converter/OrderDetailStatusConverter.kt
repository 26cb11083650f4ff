/*
 * Lets Room store an OrderDetailStatus as its raw string and rebuild it via fromRawValue; neither
 * direction accepts null.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.OrderDetailStatus

class OrderDetailStatusConverter {
    @TypeConverter
    fun toDatabaseValue(orderDetailStatus: OrderDetailStatus): String =
        orderDetailStatus.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String): OrderDetailStatus =
        OrderDetailStatus.fromRawValue(value)
}
