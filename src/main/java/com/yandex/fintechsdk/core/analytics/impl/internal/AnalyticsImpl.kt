/*
 * Sends SDK analytics to an AppMetrica reporter and, for plain events, also to an optional RUM
 * reporter and an optional tracer. Building the object activates the reporter from the api key,
 * project name and environment, so those providers must be ready at construction. Plain events get
 * the common params merged in before reaching each sink. Both error paths pass the common params
 * to mapping functions that build RTM error events for the same reporter.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal

import android.content.Context
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.analytics.api.event.BaseEventParamsProvider
import com.yandex.fintechsdk.core.analytics.api.event.Event
import com.yandex.fintechsdk.core.analytics.impl.api.appmetrica.AppMetricaApiKeyProvider
import com.yandex.fintechsdk.core.analytics.impl.api.errorbooster.ErrorBoosterProjectNameProvider
import com.yandex.fintechsdk.core.analytics.impl.api.rum.RumConfigurationProvider
import com.yandex.fintechsdk.core.analytics.impl.internal.mapping.throwableToRtmErrorEvent
import com.yandex.fintechsdk.core.analytics.impl.internal.mapping.toRtmErrorEvent
import com.yandex.fintechsdk.core.analytics.impl.internal.rum.RumReporter
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import io.appmetrica.analytics.AppMetricaYandex
import io.appmetrica.analytics.IReporterYandex
import io.appmetrica.analytics.ReporterYandexConfig
import io.appmetrica.analytics.RtmConfig
import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implementation of [Analytics] interface with AppMetrica error reporting [RumReporter] for events
 */
@Suppress("StaticFieldLeak")
internal class AnalyticsImpl(
    rumConfigurationProvider: RumConfigurationProvider,
    private val context: Context,
    private val environment: DefaultEnvironment,
    private val baseEventParamsProvider: BaseEventParamsProvider,
    private val appMetricaApiKeyProvider: AppMetricaApiKeyProvider,
    private val errorBoosterProjectNameProvider: ErrorBoosterProjectNameProvider,
    private val openTelemetryTracer: Optional<OpenTelemetryTracer>
) : Analytics {

    /**
     * Property initializers run in declaration order, so createReporter may rely only on
     * constructor properties, not on rumReporter or scope declared below.
     */
    private val reporter: IReporterYandex = createReporter()

    init {
        // the configuration is requested but not used
        rumConfigurationProvider.getRumConfiguration()
    }

    private var rumReporter: RumReporter? = null

    /**
     * RUM reports launch on the default dispatcher; the SupervisorJob keeps one failed launch from
     * cancelling the scope for later events.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private fun createReporter(): IReporterYandex {
        // init reporter
        val apiKey = appMetricaApiKeyProvider.getApiKey()
        val rtmConfig = RtmConfig.newBuilder()
            .withProjectName(errorBoosterProjectNameProvider.get())
            .withEnvironment(environment.toRtmEnvironment())
            .build()
        val reporterConfiguration = ReporterYandexConfig.newBuilder(apiKey)
            .withRtmConfig(rtmConfig)
            .build()

        // Activation must come first, with the same apiKey that getReporter then looks up, so the
        // returned reporter carries the RTM config built above.
        AppMetricaYandex.activateReporter(context, reporterConfiguration)
        return AppMetricaYandex.getReporter(context, apiKey)
    }

    private fun DefaultEnvironment.toRtmEnvironment(): RtmConfig.Environment {
        // The when has no else branch, so each new DefaultEnvironment value needs a mapping here
        // before this compiles.
        return when (this) {
            DefaultEnvironment.PRODUCTION -> RtmConfig.Environment.PRODUCTION
            DefaultEnvironment.TESTING -> RtmConfig.Environment.TESTING
        }
    }

    /**
     * Maps the throwable under the given key with the common params and hands it to the reporter
     * directly on the caller's thread.
     */
    override fun reportError(key: String, exception: Throwable) {
        val errorEvent = exception.throwableToRtmErrorEvent(
            key = key,
            baseParams = baseEventParamsProvider.params
        )
        reporter.reportRtmError(errorEvent)
    }

    override fun reportEvent(event: Event) {
        // merge common params and event params
        val mergedParams = mutableMapOf<String, String>().apply {
            // Common params go in first so event params win on a shared key: base {a=1, b=2} and
            // event {b=3} give {a=1, b=3}.
            putAll(baseEventParamsProvider.params)
            putAll(event.params)
        }.toMap()

        // report common event
        reporter.reportEvent(event.name, mergedParams)

        // report rum event
        scope.launch {
            // Runs asynchronously, so it may finish after the span below; while rumReporter is
            // null the call is skipped.
            rumReporter?.reportEvent(event.name, mergedParams)
        }

        // report as tracer span if enabled
        if (openTelemetryTracer.isPresent && openTelemetryTracer.get().isEnabled) {
            // The span is started and ended at once, so it marks the event with the merged params
            // as attributes rather than timing any work.
            openTelemetryTracer.get().createSpanBuilder(event.name)
                .setAttributes(mergedParams)
                .startSpan()
                .end()
        }
    }

    /**
     * Unlike reportEvent, this goes only to the AppMetrica reporter as an RTM error, not to the
     * RUM reporter or tracer.
     */
    override fun reportRuntimeError(event: Event) {
        val errorEvent = event.toRtmErrorEvent(
            baseParams = baseEventParamsProvider.params
        )
        reporter.reportRtmError(errorEvent)
    }
}
