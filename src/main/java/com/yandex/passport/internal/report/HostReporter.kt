/*
 * Sends analytics events and errors through the AppMetrica reporter, adding parameters loaded once
 * in the background. Until that load finishes, events go out with no extra parameters.
 */
package com.yandex.passport.internal.report

import android.content.Context
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal open class HostReporter(
    private val context: Context,
    private val iReporterInternal: IReporterYandex
) : Reporter {
    @Volatile
    private var cachedParams = emptyMap<String, Any?>()

    init {
        CoroutineScope(Dispatchers.Default).launch {
            cachedParams = getMetricaParams(context)
            reportDeviceId(cachedParams["device_id"] as String? ?: "Unknown", iReporterInternal)
        }
    }

    override fun report(event: String, paramsMap: Map<String, Any?>) {
        // Entries in cachedParams replace caller entries that share the same key.
        iReporterInternal.reportEvent(event, paramsMap + cachedParams)
    }

    override fun reportError(error: RtmError) {
        error.toPair().let { (errorEventName, errorEventParams) ->
            iReporterInternal.reportEvent(errorEventName, errorEventParams)
        }
        // Each error is sent twice: once as a plain event, then as an error that includes the
        // cached parameters.
        iReporterInternal.reportRtmError(error.toEvent(context, cachedParams))
    }
}
