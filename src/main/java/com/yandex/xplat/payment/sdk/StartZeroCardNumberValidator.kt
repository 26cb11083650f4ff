/*
 * Flags a card number whose first character is "0": "0123" yields StartZeroCardValidationError,
 * while an empty value passes.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.substr

class StartZeroCardNumberValidator: CardFieldValidator<CardNumberField>() {
    override fun validate(field: CardNumberField): CardValidationError? {
        if (field.value != "" && field.value.substr(0, 1) == "0") {
            return StartZeroCardValidationError()
        }
        return null
    }
}
