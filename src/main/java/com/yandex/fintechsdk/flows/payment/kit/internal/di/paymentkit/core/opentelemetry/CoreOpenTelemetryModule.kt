/*
 * Builds the tracer for a payment session and the coroutine scope it runs on, as companion
 * functions for dependency wiring. The tracer posts spans to a tracing path under the host from
 * FrontbackUrlProvider and tags them with service, endpoint, calling package and SDK attributes.
 * It joins an existing trace when AdditionalSettings carries trace or span ids. Any failure while
 * building yields a stub tracer instead.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry

import android.content.Context
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.telemetry.impl.OpenTelemetryTracerImpl
import com.yandex.fintechsdk.core.telemetry.impl.StubOpenTelemetryTracer
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

public interface CoreOpenTelemetryModule {

    public companion object {

        public fun provideOpenTelemetryTracer(
            additionalSettings: AdditionalSettings,
            context: Context,
            coroutineScope: CoroutineScope,
            urlProvider: FrontbackUrlProvider,
        ): OpenTelemetryTracer {
            return try {
                // The path is appended as is, so a base url X gives X/tracing/v1/traces, and that
                // full string is also used as the host.name attribute.
                val url = urlProvider.url + "/tracing/v1/traces"
                OpenTelemetryTracerImpl.Builder(
                    context,
                    "fintech-sdk",
                    url,
                )
                    .putAttributes(
                        mapOf(
                            "service.name" to "fintech-sdk",
                            "host.name" to url,
                            "payment_src" to context.applicationInfo.packageName,
                            "sdk_version" to "1.15.0",
                        )
                    )
                    .setScope(coroutineScope)
                    .setRootSpanName("New PaymentKit session")
                    .apply { additionalSettings.traceId?.let { this.setTraceId(it) } }
                    .apply { additionalSettings.spanId?.let { this.setRootSpanId(it) } }
                    .build()
            } catch (_: Throwable) {
                // Tracing must never break the flow: fall back to a no-op tracer
                StubOpenTelemetryTracer()
            }
        }

        /**
         * SupervisorJob stops one failed child from cancelling its siblings, and each call creates
         * a separate scope.
         */
        public fun provideOpenTelemetryCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
