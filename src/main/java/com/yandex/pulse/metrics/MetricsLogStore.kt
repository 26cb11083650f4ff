/*
 * Keeps two persisted queues of encoded logs, one for initial logs and one for ongoing logs, both
 * stored inside MetricsState. Each queue reads and writes its list through an accessor that
 * rewrites the whole repeated field and then saves the state. Wherever a queue is chosen, the
 * initial queue comes first, and the ongoing queue is used only when the initial one has nothing
 * staged or queued. loadLogs must run before saveLogs writes anything.
 */
package com.yandex.pulse.metrics

import com.yandex.pulse.metrics.MetricsStateProtos.LogInfo

class MetricsLogStore(state: MetricsState, maxOngoingLogSize: Int) : LogStore() {

    private val initialLogQueue: PersistedLogs
    private val ongoingLogQueue: PersistedLogs
    private var initialized: Boolean = false

    init {
        val initialLogsAccessor = object : PersistedLogs.PrefAccessor {
            // Clears the stored queue before adding, so the saved list replaces the old one;
            // passing null saves an empty queue.
            override fun saveLogs(logs: Array<LogInfo>?) {
                val metricsState = state.state
                metricsState.clearInitialLogQueue()
                if (logs != null) {
                    metricsState.addAllInitialLogQueue(logs.toList())
                }
                state.save()
            }

            // Returns null rather than an empty array when nothing is stored.
            override fun loadLogs(): Array<LogInfo>? {
                val result: Array<LogInfo>?
                if (state.state.initialLogQueueCount > 0) {
                    val logs = state.state.initialLogQueueList
                    result = logs.toTypedArray()
                } else {
                    result = null
                }
                return result
            }
        }
        initialLogQueue = PersistedLogs(initialLogsAccessor, 20, 300000, 0)

        val ongoingLogsAccessor = object : PersistedLogs.PrefAccessor {
            override fun saveLogs(logs: Array<LogInfo>?) {
                val metricsState = state.state
                metricsState.clearOngoingLogQueue()
                if (logs != null) {
                    metricsState.addAllOngoingLogQueue(logs.toList())
                }
                state.save()
            }

            override fun loadLogs(): Array<LogInfo>? {
                val result: Array<LogInfo>?
                if (state.state.ongoingLogQueueCount > 0) {
                    val logs = state.state.ongoingLogQueueList
                    result = logs.toTypedArray()
                } else {
                    result = null
                }
                return result
            }
        }
        // The initial queue passes 0 as its last limit, while the ongoing queue takes
        // maxOngoingLogSize there.
        ongoingLogQueue = PersistedLogs(ongoingLogsAccessor, 8, 300000, maxOngoingLogSize)
    }

    override fun rotateLogs() {
        hasLogs()
        if (initialLogQueue.hasStagedLog()) {
            initialLogQueue.discardStagedLog()
        } else {
            ongoingLogQueue.discardStagedLog()
        }
        hasLogs()
    }

    /**
     * True when either queue has a staged log; hasUnsentLogs instead checks whether either queue
     * holds any log at all.
     */
    override fun hasLogs(): Boolean {
        return initialLogQueue.hasStagedLog() || ongoingLogQueue.hasStagedLog()
    }

    override fun hasUnsentLogs(): Boolean {
        return initialLogQueue.hasLogs() || ongoingLogQueue.hasLogs()
    }

    override val currentLogData: ByteArray
        get() = (if (initialLogQueue.hasStagedLog()) initialLogQueue else ongoingLogQueue).stagedLogData

    override val currentLogHash: ByteArray
        get() = (if (initialLogQueue.hasStagedLog()) initialLogQueue else ongoingLogQueue).stagedLogHash

    override fun loadLogs() {
        initialLogQueue.loadPersistedLogs()
        ongoingLogQueue.loadPersistedLogs()
        initialized = true
    }

    override fun saveLogs() {
        // Because saves are skipped until loadLogs has run, nothing is persisted before the stored
        // queues have been read.
        if (!initialized) {
            return
        }
        initialLogQueue.persistLogs()
        ongoingLogQueue.persistLogs()
    }

    /**
     * Stages the next log from the initial queue while it holds any, otherwise from the ongoing
     * queue.
     */
    override fun discardNextLog() {
        hasLogs()

        if (initialLogQueue.hasLogs()) {
            initialLogQueue.stageLog()
        } else {
            ongoingLogQueue.stageLog()
        }
    }

    /**
     * Type 0 goes to the initial queue and type 1 to the ongoing queue; any other type is dropped.
     */
    fun addLog(logData: ByteArray, logType: Int) {
        when (logType) {
            0 -> initialLogQueue.addLog(logData)
            1 -> ongoingLogQueue.addLog(logData)
        }
    }

    companion object
}
