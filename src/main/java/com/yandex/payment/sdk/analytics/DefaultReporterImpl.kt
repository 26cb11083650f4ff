package com.yandex.payment.sdk.analytics

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve
import com.yandex.xplat.eventus.common.LoggingEvent

/**
 * The reporter used when tracing could not be set up: events are not traced, no headers are added
 * and requests pass unchanged.
 */
internal class DefaultReporterImpl : OpenTelemetryReporter, NetworkInterceptor {

    override fun report(event: LoggingEvent) = Unit

    override fun getHeaders(kind: String): List<String> = emptyList()

    override fun intercept(request: NetworkRequest): XPromise<NetworkRequest> = resolve(request)

    override fun shutdown() = Unit
}
