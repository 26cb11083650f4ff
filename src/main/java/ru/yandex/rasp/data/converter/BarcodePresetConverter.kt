/*
 * Lets Room store a BarcodePreset as its raw string value and rebuild it from that string, with
 * null passing through on write.
 */
package ru.yandex.rasp.data.converter

import androidx.room.TypeConverter
import ru.yandex.rasp.data.model.BarcodePreset

class BarcodePresetConverter {
    @TypeConverter
    fun toDatabaseValue(barcodePreset: BarcodePreset?): String? = barcodePreset?.rawValue

    @TypeConverter
    fun fromDatabaseValue(value: String?): BarcodePreset? = BarcodePreset.fromRawValue(value)
}
