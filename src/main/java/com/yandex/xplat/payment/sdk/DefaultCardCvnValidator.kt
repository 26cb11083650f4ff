/*
 * Accepts an empty CVN so an unfinished field raises no error; any other value must parse as an
 * integer.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntOrNull

internal class DefaultCardCvnValidator : CardFieldValidator<CardCvnField>() {
    override fun validate(field: CardCvnField): CardValidationError? {
        if (field.value.length == 0) {
            return null
        }
        if (parseIntOrNull(field.value) == null) {
            return CardValidationError.invalidField()
        }
        return null
    }
}
