/*
 * Holds the optional email and a CVV validity flag, defaulting to null and false.
 */
package com.yandex.payment.common.select

internal data class UserInput(
    val email: String? = null,
    val cvvValid: Boolean = false
)
