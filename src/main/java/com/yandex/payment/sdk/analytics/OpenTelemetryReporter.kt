package com.yandex.payment.sdk.analytics

import com.yandex.payment.common.analytics.HeaderProducer
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.eventus.common.EventReporter

/**
 * Traces the SDK's events and backend calls: reports events as spans, gives the tracing headers and
 * marks the requests it intercepts. shutdown stops sending.
 */
internal interface OpenTelemetryReporter : EventReporter, HeaderProducer, NetworkInterceptor {
    fun shutdown()
}
