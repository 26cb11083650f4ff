/*
 * Rejects a card number only when its text does not parse as a Long.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseLongOrNull

internal class DefaultCardNumberValidator : CardFieldValidator<CardNumberField>() {

    override fun validate(field: CardNumberField): CardValidationError? {
        if (parseLongOrNull(field.value) == null) {
            return CardValidationError.invalidField()
        }
        return null
    }
}
