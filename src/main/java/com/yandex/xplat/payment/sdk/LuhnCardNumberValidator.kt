/*
 * Rejects card numbers failing the Luhn checksum with CardValidationError.empty; valid numbers
 * yield null.
 */
package com.yandex.xplat.payment.sdk

internal class LuhnCardNumberValidator : CardFieldValidator<CardNumberField>() {
    override fun validate(field: CardNumberField): CardValidationError? {
        return if (isLuhnValid(field.value)) {
            null
        } else {
            CardValidationError.empty
        }
    }
}
