/*
 * Rejects expiration dates earlier than a minimum year and month, comparing two-digit years.
 * create checks that the month is 1 to 12 and keeps the year modulo 100, so 2031 becomes 31 and is
 * compared with a field year such as "31".
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntPrefixOrNull

class CardMinExpirationDateValidator private constructor(
    private val minExpirationYear: Int,
    private val minExpirationMonth: Int,
    private val validationError: CardValidationError
) : CardFieldValidator<CardExpirationDateField>() {

    companion object {
        fun create(year: Int, month: Int, validationError: CardValidationError): CardMinExpirationDateValidator {
            if (month < 1 || month > 12) {
                throw InvalidArgumentError("Invalid month specified: $month")
            }

            return CardMinExpirationDateValidator(year.rem(100), month, validationError)
        }
    }

    override fun validate(field: CardExpirationDateField): CardValidationError? {
        // An unparsable year or month counts as 0.
        val year = field.year.parseIntPrefixOrNull() ?: 0

        if (year < minExpirationYear) {
            return validationError
        }

        // Only in the minimum year does the month decide: minimum month 6 rejects "05" and accepts
        // "06".
        if (year == minExpirationYear) {
            if ((field.month.parseIntPrefixOrNull() ?: 0) < minExpirationMonth) {
                return validationError
            }
        }

        return null
    }
}
