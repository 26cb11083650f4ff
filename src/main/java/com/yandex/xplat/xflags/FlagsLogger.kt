/*
 * Reports flag logs to the metrica environment. logFlagUsage keeps only logs of registered flags
 * and merges them per flag. It reports them under keys prefixed "known.", marks them exposed, then
 * reports the full set of exposed logs. logExposedFlags reports that set only when the given logs
 * count as exposed.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.JSONSerializerWrapper
import com.yandex.xplat.common.YSSet

internal open class FlagsLogger(
    private val registeredFlags: YSSet<String>,
    private val exposedFlagLogs: ExposedFlagLogs,
    private val metricaEnvironment: MetricaEnvironment,
    private val serializer: JSONSerializerWrapper
) {
    open fun sendLogs(logs: Map<String, Any>) {
        metricaEnvironment.report(logs)
    }

    open fun logFlagUsage(logsByFlagNames: Map<String, Map<String, String>>) {
        val logsByFlag = mergeLogsByFlag(filterLogsByRegisteredFlags(logsByFlagNames, registeredFlags))

        reportKnownLogs(logsByFlag)
        exposedFlagLogs.markExposed(logsByFlag)
        reportLogs(exposedFlagLogs.getLogs())
    }

    open fun logExposedFlags(logs: Map<String, String>) {
        // Empty logs never trigger a report.
        if (logs.size == 0) {
            return
        }

        if (exposedFlagLogs.isExposed(logs)) {
            reportLogs(exposedFlagLogs.getLogs())
        }
    }

    private fun reportKnownLogs(logs: Map<String, YSSet<String>>) {
        val serialized = serializeFlagLogs(serializer, logs)
            .mapKeys { "known." + it.key }

        metricaEnvironment.report(serialized)
    }

    private fun reportLogs(logs: Map<String, YSSet<String>>) {
        val serialized = serializeFlagLogs(serializer, logs)

        metricaEnvironment.report(serialized)
    }
}
