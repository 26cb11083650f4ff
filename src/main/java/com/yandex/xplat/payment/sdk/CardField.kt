/*
 * Sealed base for the card input fields that CardFieldValidator subclasses check. The companion
 * factories only call each subclass constructor, so callers can build fields through CardField
 * alone.
 */
package com.yandex.xplat.payment.sdk

sealed class CardField {
    companion object {
        fun createCvn(value: String): CardCvnField {
            return CardCvnField(value)
        }

        fun createEmail(value: String): CardEmailField {
            return CardEmailField(value)
        }

        fun createExpirationDate(month: String, year: String): CardExpirationDateField {
            return CardExpirationDateField(month, year)
        }

        fun createNumber(value: String): CardNumberField {
            return CardNumberField(value)
        }

        fun createPhone(value: String): CardPhoneField {
            return CardPhoneField(value)
        }
    }
}
