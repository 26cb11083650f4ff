/*
 * Holds a price amount together with its currency code.
 */
package ru.yandex.rasp.data.model.tariff

data class PriceInfo(
  val currency: String,
  val value: Double
)
