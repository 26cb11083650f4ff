package com.yandex.payment.sdk.core.utils

/**
 * Both callbacks take null, so a success may carry no value and a failure no error.
 */
internal interface Result<T, E : Any> {
    fun onSuccess(value: T?)
    fun onFailure(error: E?)
}
