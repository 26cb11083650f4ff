/*
 * Checks a card form's email field with isValidEmail. It reports CardValidationError.empty for any
 * value that is rejected and null when the value passes.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.payment.sdk.CardEmailField
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardValidationError

internal class RegexpCardEmailValidator : CardFieldValidator<CardEmailField>() {
    override fun validate(field: CardEmailField): CardValidationError? {
        return if (isValidEmail(field.value)) {
            null
        } else {
            CardValidationError.empty
        }
    }
}
