/*
 * Checks the form of a card expiry field and does not compare it with the current date. The year
 * must be exactly two characters that parse to 12 or more, and the month must parse to 1 through
 * 12.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.stringToInt

class EndlessCardExpirationDateValidator: CardFieldValidator<CardExpirationDateField>() {
    override fun validate(field: CardExpirationDateField): CardValidationError? {
        if (field.year.length != 2) {
            return CardValidationError.invalidExpirationDate()
        }
        val year = stringToInt(field.year) ?: return CardValidationError.invalidExpirationDate()
        if (year < 12) {
            return CardValidationError.invalidExpirationDate()
        }
        // A month that does not parse becomes 0, so "ab" ends up failing the range check.
        val month = stringToInt(field.month) ?: 0
        if (month > 12 || month < 1) {
            return CardValidationError.invalidExpirationDate()
        }
        return null
    }
}
