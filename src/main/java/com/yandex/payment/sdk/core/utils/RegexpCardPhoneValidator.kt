/*
 * Checks a card form's phone field with isValidPhone. It reports CardValidationError.empty for any
 * value that is rejected and null when the value passes.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardPhoneField
import com.yandex.xplat.payment.sdk.CardValidationError

internal class RegexpCardPhoneValidator : CardFieldValidator<CardPhoneField>() {
    override fun validate(field: CardPhoneField): CardValidationError? {
        return if (isValidPhone(field.value)) {
            null
        } else {
            CardValidationError.empty
        }
    }
}
