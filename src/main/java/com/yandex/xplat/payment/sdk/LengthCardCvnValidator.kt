/*
 * Accepts a CVN only when its length equals the card type's cvvLength; a mismatch returns
 * CardValidationError.empty, and null means valid.
 */
package com.yandex.xplat.payment.sdk

internal class LengthCardCvnValidator(
    private val length: Int
) : CardFieldValidator<CardCvnField>() {
    override fun validate(field: CardCvnField): CardValidationError? {
        return if (field.value.length == length) {
            null
        } else {
            CardValidationError.empty
        }
    }

    companion object {
        /**
         * isAmex is forwarded to CardType.of when picking the expected length.
         */
        fun createValidator(paymentSystem: CardPaymentSystem, isAmex: Boolean = false): LengthCardCvnValidator {
            return LengthCardCvnValidator(CardType.of(paymentSystem, isAmex).cvvLength)
        }
    }
}
