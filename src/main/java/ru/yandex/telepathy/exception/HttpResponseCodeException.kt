/*
 * Reports a failing HTTP status with its message and any error body.
 */
package ru.yandex.telepathy.exception

internal class HttpResponseCodeException(
    code: Int,
    message: String,
    errorBody: String?,
) : TelepathyException("$code: $message. Response body was '$errorBody'")
