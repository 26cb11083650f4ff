/*
 * Wraps an optional error message; companion factories build it with fixed texts for an invalid
 * field or expiration date, and empty is one shared instance holding null.
 */
package com.yandex.xplat.payment.sdk

open class CardValidationError (
    val customErrorMessage: String?
) {
    companion object {
        val empty = CardValidationError(null)

        fun create(message: String?): CardValidationError {
            return CardValidationError(message)
        }

        fun fromMessage(message: String): CardValidationError = create(message)

        fun invalidField(): CardValidationError = create("Invalid field")

        fun invalidExpirationDate(): CardValidationError = create("Invalid expiration date")
    }
}
