/*
 * Holds the log being built and hands its finalized bytes to a log store.
 */
package com.yandex.pulse.metrics

class MetricsLogManager {
    var metricsLog: MetricsLog? = null

    /**
     * Requires metricsLog to be set, because !! throws otherwise. Empty output is not stored, and
     * metricsLog is cleared afterwards either way.
     */
    fun flushLog(logStore: MetricsLogStore) {
        metricsLog!!.finalizeLog()
        val compressed = metricsLog!!.encodedLog
        if (compressed.size != 0) {
            logStore.addLog(compressed, metricsLog!!.logType)
        }
        metricsLog = null
    }
}
