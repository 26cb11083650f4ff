/*
 * Sends analytics events to an AppMetrica reporter, adds freshly built common parameters to every
 * event, and echoes each event to KLog when logging is enabled. On construction a background
 * coroutine stores the device id, when the helper returns one, and then fills a params cache
 * collected from the context. reportError merges that cache into the RTM error event, so errors
 * reported before the coroutine finishes carry an empty cache.
 */
package com.yandex.passport.internal.report

import android.content.Context
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MetricaReporter(
    private val context: Context,
    private val commonParamsProvider: CommonParamsProvider,
    private val iReporterInternal: IReporterYandex,
    analyticsHelper: AnalyticsHelper
) : Reporter {

    @Volatile
    private var paramsCache: Map<String, String> = emptyMap()

    init {
        CoroutineScope(Dispatchers.Default).launch {
            analyticsHelper.getDeviceId()?.value?.let {
                storeDeviceId(it, iReporterInternal)
            }
            paramsCache = collectParams(context)
        }
    }

    /**
     * On duplicate keys the common params win, because the right operand of + overrides.
     * reportError uses the opposite order, so there the event's own params win.
     */
    private fun buildParams(paramsMap: Map<String, String>): Map<String, String> =
        paramsMap + commonParamsProvider.buildCommonParams().map { param -> param.name to param.value }

    override fun report(event: String, paramsMap: Map<String, String>) {
        val fullParamsMap = buildParams(paramsMap)
        iReporterInternal.reportEvent(event, fullParamsMap)

        if (KLog.isEnabled()) {
            KLog.log(LogLevel.VERBOSE, "[METRICA EVENT]", "$event: $fullParamsMap")
        }
    }

    override fun reportError(error: RtmError) {
        val (message, paramsMap) = error.toPair()

        val commonParams = commonParamsProvider.buildCommonParams().associate { param -> param.name to param.value }
        val fullParamsMap = commonParams + paramsMap
        iReporterInternal.reportEvent(message, fullParamsMap)
        iReporterInternal.reportRtmError(error.toEvent(context, commonParams + paramsCache))
        if (error is RtmError.CrashUncaught) {
            error.exception?.let {
                iReporterInternal.reportUnhandledException(it)
            }
        }
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.ERROR, "[METRICA EVENT]", "$message: $fullParamsMap")
        }
    }

    companion object
}
