package ru.yandex.rasp.feature.discount.data

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.math.BigDecimal
import ru.yandex.rasp.data.model.TripDiscountEntity
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.feature.money.data.MoneyDto
import ru.yandex.rasp.feature.money.data.readMoneyDto
import ru.yandex.rasp.feature.money.data.toMoney
import ru.yandex.rasp.feature.money.domain.model.Money
import ru.yandex.rasp.model.TripDiscountDto

internal fun TripDiscountEntity.toDomain() = TripDiscount(
    key = DiscountKey.fromRawKey(key),
    termsLink = termsLink,
    percent = percent,
    monthLimit = Money(
        currency = limitCurrency,
        value = BigDecimal.valueOf(limitValue)
    )
)

/**
 * Any null field, or a month limit that toMoney cannot convert, returns null through the early
 * returns inside the constructor arguments. A key string that matches no constant still produces
 * DiscountKey.UNKNOWN, not null.
 */
internal fun TripDiscountDto.toDomainOrNull(): TripDiscount? = TripDiscount(
    key = DiscountKey.fromRawKey(key ?: return null),
    termsLink = termsLink ?: return null,
    percent = percent ?: return null,
    monthLimit = (monthLimit ?: return null).toMoney() ?: return null
)

/**
 * limitValue passes through Double, so BigDecimal precision beyond a double is lost on the round
 * trip through the entity.
 */
internal fun TripDiscount.toEntity() = TripDiscountEntity(
    key = key.rawKey,
    termsLink = termsLink,
    percent = percent,
    limitCurrency = monthLimit.currency,
    limitValue = monthLimit.value.toDouble()
)

internal fun JsonReader.readTripDiscountDto(): TripDiscountDto? {
    // A JSON null in place of the object is consumed, so the reader is left positioned after it.
    if (peek() == JsonToken.NULL) {
        nextNull()
        return null
    }

    var termsLink: String? = null
    var percent: Int? = null
    var key: String? = null
    var monthLimit: MoneyDto? = null

    beginObject()
    while (hasNext()) {
        val name = nextName()
        // A null value is skipped and the field stays null, instead of failing in nextString or
        // nextInt.
        if (peek() == JsonToken.NULL) {
            skipValue()
            continue
        }

        // Unrecognized names are skipped, so extra fields in the payload do not break parsing.
        when (name) {
            "key" -> key = nextString()
            "terms_link" -> termsLink = nextString()
            "percent" -> percent = nextInt()
            "month_limit" -> monthLimit = readMoneyDto()
            else -> skipValue()
        }
    }
    endObject()
    return TripDiscountDto(
        key = key,
        termsLink = termsLink,
        percent = percent,
        monthLimit = monthLimit
    )
}
