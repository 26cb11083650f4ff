/*
 * Holds the raw currency and amount of a money JSON object; both are optional.
 */
package ru.yandex.rasp.feature.money.data

import com.google.gson.annotations.SerializedName

data class MoneyDto(
  @SerializedName("currency")
  val currency: String? = null,
  @SerializedName("value")
  val value: Double? = null
)
