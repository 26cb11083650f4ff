/*
 * Describes one tariff row of the Room table tariff_info, with its category, price and ordering.
 * TariffConverters stores the non-primitive fields.
 */
package ru.yandex.rasp.data.model.tariff

import androidx.room.Entity
import androidx.room.TypeConverters
import ru.yandex.rasp.data.converter.TariffConverters

@Entity(tableName = "tariff_info")
@TypeConverters(TariffConverters::class)
data class TariffInfo(
  val tariffId: Long,
  val code: String?,
  val category: TariffCategory,
  val description: String?,
  val title: String,
  val url: String?,
  val priceInfo: PriceInfo,
  val order: Int,
  val isMain: Boolean,
) {
  companion object
}
