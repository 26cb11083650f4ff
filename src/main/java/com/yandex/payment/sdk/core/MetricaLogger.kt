package com.yandex.payment.sdk.core

import android.content.Context
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.common.Log
import com.yandex.xplat.payment.sdk.EventParams
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.ReporterConfig

/**
 * Wraps an AppMetrica reporter for metricaAPIKey. With MetricaSwitch.OFF every call does nothing.
 */
internal class MetricaLogger(
    private val metricaSwitch: MetricaSwitch,
    private val isDebug: Boolean,
    private val metricaAPIKey: String,
    private val appContext: Context,
    isConsoleLoggingEnabled: Boolean
) {

    init {
        when (metricaSwitch) {
            MetricaSwitch.OFF -> {}
            // The reporter is activated here so getReporter can later fetch it by the same key.
            MetricaSwitch.DEPENDENT -> {
                var builder = ReporterConfig.newConfigBuilder(metricaAPIKey)
                if (isConsoleLoggingEnabled) {
                    builder = builder.withLogs()
                }
                val config = builder
                    .build()
                AppMetrica.activateReporter(appContext, config)
            }
        }
    }

    private fun getReporter(): IReporter? {
        return when (metricaSwitch) {
            MetricaSwitch.OFF -> null
            MetricaSwitch.DEPENDENT -> AppMetrica.getReporter(appContext, metricaAPIKey)
        }
    }

    fun logEvent(eventName: String, params: Map<String, Any>) {
        val eventParams = EventParams
        // Added pairs replace caller params with the same keys, because later entries win in Map
        // plus.
        val extendedParams = params +
                (eventParams.debug to isDebug.toString()) +
                (eventParams.appPackageName to appContext.applicationInfo.packageName) +
                (eventParams.sdkVersion to "7.4.4")
        getReporter()?.reportEvent(eventName, extendedParams)
    }

    fun pauseSession() = getReporter()?.pauseSession()

    fun resumeSession() = getReporter()?.resumeSession()

    companion object {
        // Only one logger is reachable. activate replaces any earlier one, and null turns all
        // static calls into no-ops.
        private var instance: MetricaLogger? = null

        fun getInstance(): MetricaLogger? = instance

        fun pauseSession() {
            getInstance()?.pauseSession()
        }

        fun resumeSession() {
            getInstance()?.resumeSession()
        }

        fun setInstance(logger: MetricaLogger?) {
            this.instance = logger
        }
        fun activate(
            metricaSwitch: MetricaSwitch,
            config: LibraryBuildConfig,
            context: Context,
            consoleLoggingMode: ConsoleLoggingMode
        ) {
            val isDebug = config.environment.isDebug
            val metricaApiKey = config.metricaApiKey
            // Keeps the application context, so the static instance holds no shorter-lived
            // context.
            val appContext = context.applicationContext
            val isConsoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment)
            setInstance(
                MetricaLogger(metricaSwitch, isDebug, metricaApiKey, appContext, isConsoleLoggingEnabled)
            )
            // XplatLogger looks up the instance on every message, so the instance is set first.
            Log.a.d(XplatLogger)
        }
    }
}
