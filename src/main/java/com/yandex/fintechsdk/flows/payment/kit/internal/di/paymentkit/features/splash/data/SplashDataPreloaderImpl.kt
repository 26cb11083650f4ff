/*
 * Loads the remote config during splash and reports the start, the success or failure, and the
 * loading time to analytics. The auth options decide whether the fetch is anonymous, and a
 * successful config can switch on OpenTelemetry tracing. The caller learns only whether loading
 * succeeded, not the config itself.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.data

import android.os.SystemClock
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.data.config.api.ConfigRepository
import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptionsProvider
import com.yandex.fintechsdk.features.splash.api.dependencies.data.SplashDataPreloader
import com.yandex.fintechsdk.features.splash.api.dependencies.data.SplashDataResult
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.ConfigLoadingPerformance
import com.yandex.fintechsdk.flows.payment.kit.internal.analytics.FeatureFlagLoadingEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.model.FeatureFlag

internal class SplashDataPreloaderImpl(
    private val analytics: Analytics,
    private val configRepository: ConfigRepository,
    private val openTelemetryTracer: OpenTelemetryTracer,
    private val splashAuthOptionsProvider: SplashAuthOptionsProvider,
) : SplashDataPreloader {

    override suspend fun preload(): SplashDataResult {
        analytics.reportEvent(FeatureFlagLoadingEvent.Start())

        // elapsedRealtime is monotonic, so the measured duration is not affected by changes to the
        // wall clock.
        val start = SystemClock.elapsedRealtime()

        // Null auth options, or an isAuthEnabled of false or null, all give isAnonymous = true.
        // Only an explicit true makes the fetch authenticated.
        val authOptions = splashAuthOptionsProvider.getAuthOptions()
        // The loading duration is measured right after the fetch, before any reporting
        val (result, duration) = configRepository.fetchConfig(
            isAnonymous = authOptions?.isAuthEnabled != true,
        ) to SystemClock.elapsedRealtime() - start

        result
            .onSuccess { config ->
                analytics.reportEvent(FeatureFlagLoadingEvent.Success(config))
                analytics.reportEvent(ConfigLoadingPerformance(duration))

                // Tracing starts only when the fetched config turns on the OpenTelemetry flag, so
                // a failed fetch never starts it.
                if (FeatureFlag.OpenTelemetry.getValue(config)) {
                    openTelemetryTracer.startTrace()
                }
            }
            .onFailure { cause ->
                analytics.reportEvent(FeatureFlagLoadingEvent.Failure(cause))
                analytics.reportEvent(ConfigLoadingPerformance(duration))
            }

        // Maps the config to Unit while keeping either success or the failure cause.
        return result.map { }
    }
}
