/*
 * Reads a money JSON object from a Gson stream into a DTO with optional fields, then turns that
 * DTO into a domain Money only when both currency and value are present. JSON null, null fields
 * and missing fields all end up as null.
 */
package ru.yandex.rasp.feature.money.data

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.math.BigDecimal
import ru.yandex.rasp.feature.money.domain.model.Money

internal fun MoneyDto.toMoney(): Money? {
  val currency = currency ?: return null
  val value = value ?: return null
  return Money(currency, BigDecimal.valueOf(value))
}

internal fun JsonReader.readMoneyDto(): MoneyDto? {
  if (peek() == JsonToken.NULL) {
    nextNull()
    return null
  }

  beginObject()

  var currency: String? = null
  var value: Double? = null

  while (hasNext()) {
    val name = nextName()
    // A null field is consumed and left unset, so {"currency": null, "value": 5} gives
    // MoneyDto(null, 5.0), which toMoney then turns into null.
    if (peek() == JsonToken.NULL) {
      skipValue()
      continue
    }
    when (name) {
      "currency" -> currency = nextString()
      "value" -> value = nextDouble()
      else -> skipValue()
    }
  }

  endObject()

  return MoneyDto(currency, value)
}
