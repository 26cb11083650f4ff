package com.yandex.payment.sdk.core.utils

/**
 * A success carries a T, which may be a nullable type; a failure carries an E.
 */
interface Result<T, E : Any> {
    fun onSuccess(value: T)
    fun onFailure(error: E)
}
