/*
 * IOException subtypes for failed backend calls; each carries the request path, the request id and
 * the retry attempt for reporting.
 */
package com.yandex.fintechsdk.core.network.api.exception

import kotlinx.serialization.json.JsonObject
import java.io.IOException

sealed class NetworkException(message: String) : IOException(message) {

    abstract val path: String
    abstract val requestId: String
    abstract val retryAttempt: Int

    class EmptyBodyException(
        override val path: String,
        override val requestId: String,
        override val retryAttempt: Int,
    ) : NetworkException("Empty body for $path (request id $requestId)")

    /**
     * Carries the response status code and the response body as JSON, which is null when absent.
     */
    class BadCodeException(
        override val path: String,
        override val requestId: String,
        val code: Int,
        val body: JsonObject?,
        override val retryAttempt: Int,
    ) : NetworkException("Code $code for $path (request id $requestId)")
}
