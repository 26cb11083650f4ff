/*
 * Runs card field validators in the order added and returns the first error. With no validators,
 * or none failing, the result is null. addValidator returns this for chaining.
 */
package com.yandex.xplat.payment.sdk

class CompositeCardFieldValidator<T: CardField>: CardFieldValidator<T>() {
    private val validators = mutableListOf<CardFieldValidator<T>>()

    override fun validate(field: T): CardValidationError? {
        for (validator in validators) {
            val error = validator.validate(field)
            if (error != null) {
                return error
            }
        }
        return null
    }

    fun addValidator(validator: CardFieldValidator<T>): CompositeCardFieldValidator<T> {
        validators.add(validator)
        return this
    }
}
