/*
 * Accepts a card number whose raw string length is one of the card type's validLengths; null means
 * valid, otherwise CardValidationError.empty.
 */
package com.yandex.xplat.payment.sdk

internal class LengthCardNumberValidator(
    private val lengths: List<Int>
) : CardFieldValidator<CardNumberField>() {
    override fun validate(field: CardNumberField): CardValidationError? {
        // With lengths [16], a 15-character value fails; every character of the value, separators
        // included, counts toward its length.
        return if (field.value.length in lengths) {
            null
        } else {
            CardValidationError.empty
        }
    }

    companion object {
        fun createValidator(paymentSystem: CardPaymentSystem): LengthCardNumberValidator {
            return LengthCardNumberValidator(CardType.of(paymentSystem).validLengths)
        }
    }
}
