/*
 * Base exception for network failures, with the four usual Exception constructor forms passed
 * straight to the superclass.
 */
package ru.yandex.rasp.core.network.api.exceptions

open class NetworkException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
    constructor(
        message: String,
        cause: Throwable?
    ) : super(message, cause)
}
