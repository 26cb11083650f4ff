/*
 * Supplies Dagger with an OpenTelemetry tracer and the coroutine scope it runs in, which comes
 * from provideCoroutineScope in the same module. The tracer sends traces to a path under the
 * frontback URL and tags them with fixed service attributes plus the host app's package name. It
 * continues an existing trace when AdditionalSettings carries trace or span ids.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.opentelemetry

import android.content.Context
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.telemetry.impl.OpenTelemetryTracerImpl
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal interface CoreOpenTelemetryModule {

    companion object {

        @Provides
        fun provideOpenTelemetryTracer(
            additionalSettings: AdditionalSettings,
            context: Context,
            coroutineScope: CoroutineScope,
            urlProvider: FrontbackUrlProvider,
        ): OpenTelemetryTracer {
            // The same full endpoint string is also reported as the host.name attribute.
            val commonHostName = "${urlProvider.url}/tracing/v1/traces"
            return OpenTelemetryTracerImpl
                .Builder(
                    context = context,
                    scopeName = "fintech-sdk",
                    endpoint = commonHostName,
                )
                .putAttributes(
                    mapOf(
                        "service.name" to "fintech-sdk",
                        "host.name" to commonHostName,
                        "payment_src" to context.applicationInfo.packageName,
                        "sdk_version" to "1.15.0",
                    )
                )
                .setScope(coroutineScope)
                .setRootSpanName("New PaymentKit session")
                .apply {
                    // Each id is applied only when non-null; otherwise the builder keeps its own
                    // root ids.
                    additionalSettings.traceId?.let(::setTraceId)
                    additionalSettings.spanId?.let(::setRootSpanId)
                }
                .build()
        }

        @Provides
        fun provideCoroutineScope(): CoroutineScope {
            // SupervisorJob keeps one failed child from cancelling the scope and its siblings, and
            // Default keeps the work off the main thread.
            return CoroutineScope(SupervisorJob() + Dispatchers.Default)
        }

    }

}
