/*
 * Validators return an error, or null when valid; asComposite wraps this validator.
 */
package com.yandex.xplat.payment.sdk

abstract class CardFieldValidator<T: CardField> {
    abstract fun validate(field: T): CardValidationError?

    fun asComposite(): CompositeCardFieldValidator<T> {
        return CompositeCardFieldValidator<T>().addValidator(this)
    }
}
