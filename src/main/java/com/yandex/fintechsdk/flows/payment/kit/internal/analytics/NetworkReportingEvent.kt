/*
 * Builds the analytics events for the start, success and failure of a network request. Each event
 * carries the endpoint parameters (method, path, timeout) made by endpointParams. Outcome-specific
 * values are merged on top with map addition. Every value is a string, so numbers are
 * interpolated.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event
import java.util.concurrent.TimeUnit

internal sealed class NetworkReportingEvent(
    name: String,
    params: Map<String, String>,
) : Event(name, params) {

    internal class PerformRequest(
        method: String,
        path: String,
        timeoutMillis: Long,
    ) : NetworkReportingEvent(
        name = "perform_request",
        params = endpointParams(
            method = method,
            path = path,
            timeOutMilliseconds = timeoutMillis,
        ),
    )

    internal class PerformRequestSuccess(
        durationMs: Long,
        method: String,
        path: String,
        sizeBytes: Long,
        timeoutMillis: Long,
    ) : NetworkReportingEvent(
        name = "perform_request_success",
        params = endpointParams(
            method = method,
            path = path,
            timeOutMilliseconds = timeoutMillis,
        ) + mapOf(
            "duration_ms" to "$durationMs",
            "size_bytes" to "$sizeBytes",
        ),
    )

    internal class NetworkError(
        errorDescription: String,
        method: String,
        path: String,
        timeoutMillis: Long,
        statusCode: Int?,
    ) : NetworkReportingEvent(
        name = "network_error",
        params = endpointParams(
            method = method,
            path = path,
            timeOutMilliseconds = timeoutMillis,
        ) + mapOf(
            "error_message" to errorDescription,
        ) + (statusCode?.let {
            /**
             * status_code is added only when a code is known. A null code adds an empty map, so
             * the key is absent rather than blank.
             */
            mapOf("status_code" to "$statusCode")
        } ?: mapOf()),
    )

    companion object {

        // The timeout is converted to whole seconds, rounding down: 2500 ms becomes "2", and any
        // value under 1000 ms becomes "0".
        private fun endpointParams(
            method: String,
            path: String,
            timeOutMilliseconds: Long,
        ) = mapOf(
            "endpoint_method" to method,
            "endpoint_path" to path,
            "endpoint_timeout_seconds" to "${TimeUnit.MILLISECONDS.toSeconds(timeOutMilliseconds)}",
        )
    }
}
