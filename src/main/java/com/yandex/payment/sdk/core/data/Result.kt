package com.yandex.payment.sdk.core.data

/**
 * The outcome the DivKit screens' use cases emit: a value, or the SDK error that ended the call.
 */
sealed class Result<out T> {
    class Success<out T>(val value: T) : Result<T>()

    class Error(val error: PaymentKitError) : Result<Nothing>()
}
