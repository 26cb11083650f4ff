package com.yandex.pulse.metrics

import com.google.protobuf.ByteString
import java.util.ArrayList
import java.util.Collections

/**
 * Handles the persisting of completed ongoing logs, and loading of unsent persisted logs.
 */
internal open class PersistedLogs(
    prefAccessor: PrefAccessor,
    private val minLogCount: Int,
    private val minLogBytes: Int,
    maxLogSize: Int,
) : LogStore() {

    private val prefAccessor: PrefAccessor = prefAccessor

    /** The maximum size of each log; anything over this size is discarded. 0 means no limit.  */
    private val maxLogSize: Int = if (maxLogSize == 0) Int.MAX_VALUE else maxLogSize

    /**
     * Logs are loaded from persistent storage, and then adde to. Logs are not persisted after
     * every addition, but rather on a significant change.
     */
    private val logs = ArrayList<MetricsStateProtos.LogInfo>()

    /** Index of the current staged log if any such as after staging and before discarding.  */
    private var stagedLogIndex: Int = -1

    /** Discard the staged log - used when a transmission has succeeded.  */
    override fun discardStagedLog() {
        check(hasStagedLog()) { "No staged log to discard" }
        // Only one log is staged at a time, so resetting the index after removal keeps
        // hasStagedLog() in step with the list.
        logs.removeAt(stagedLogIndex)
        stagedLogIndex = -1
    }

    override fun hasStagedLog(): Boolean {
        return stagedLogIndex != -1
    }

    override fun hasUnsentLogs(): Boolean {
        return getLogCount() > 0
    }

    fun getLogCount(): Int {
        return logs.size
    }

    override fun getStagedLogData(): ByteArray {
        assert(hasStagedLog())
        return logs[stagedLogIndex].compressedLogData.toByteArray()
    }

    override fun getStagedLogHash(): ByteArray {
        assert(hasStagedLog())
        return logs[stagedLogIndex].hash.toByteArray()
    }

    /** Deserializes all logs from local state prefs, and loads into memory.  */
    override fun loadPersistedLogs() {
        val savedLogs = prefAccessor.loadLogs()
        if (savedLogs == null) {
            // Nothing to deserialize.
            PersistedLogsMetrics.recordPersistStatus(1)
            return
        }
        // Loading is expected only into an empty list; loading twice would duplicate every saved
        // log.
        assert(logs.isEmpty())
        Collections.addAll(logs, *savedLogs)
        PersistedLogsMetrics.recordPersistStatus(0)
    }

    /**
     * Save the newest logs from memory to local state prefs, enough to reach the minimum log count
     * and size. Older logs and logs over the maximum size are not saved.
     */
    override fun persistLogs() {
        // Remove too-big logs so they don't get reloaded.
        val tooSmall = ArrayList<MetricsStateProtos.LogInfo>()
        var totalSize = 0
        var keptLogCount = 0
        // Walk back from the newest log until both minimums are reached.
        var startIndex = logs.size
        // The minimums are checked before a log is counted, so the log that reaches them is kept.
        // Logs over maxLogSize are passed over without counting. Example: minLogCount 2,
        // minLogBytes 100, newest sizes 80 then 50 gives 80/1, then 130/2, so the walk stops with
        // the two newest logs.
        while (startIndex > 0) {
            val size = logs[startIndex - 1].compressedLogData.size()
            if (totalSize >= minLogBytes && keptLogCount >= minLogCount) {
                break
            }
            if (size <= maxLogSize) {
                totalSize += size
                keptLogCount++
            }
            startIndex--
        }
        // Logs older than the start index are counted as discarded too.
        var discardedCount = startIndex
        for (i in startIndex until logs.size) {
            val size = logs[i].compressedLogData.size()
            if (size > maxLogSize) {
                discardedCount++
                PersistedLogsMetrics.tooBigLogSize(size)
            } else {
                tooSmall.add(logs[i])
            }
        }
        if (discardedCount > 0) {
            PersistedLogsMetrics.tooBigLogCount(discardedCount)
        }

        // An empty selection is saved as null, the same value loadLogs() returns when nothing is
        // stored.
        if (tooSmall.isEmpty()) {
            // Nothing to save.
            prefAccessor.saveLogs(null)
        } else {
            prefAccessor.saveLogs(tooSmall.toTypedArray())
        }
    }

    override fun stageLog() {
        check(getLogCount() != 0) { "No logs to stage." }
        assert(!hasStagedLog())

        // Stage the most recently added log.
        stagedLogIndex = getLogCount() - 1
        assert(hasStagedLog())
    }

    /** Add a new ongoing log. All logs are stored in a list.  */
    fun addLog(logData: ByteArray) {
        val log = MetricsStateProtos.LogInfo.newBuilder().apply {
            compressedLogData = ByteString.copyFrom(CompressionUtils.instance.compress(logData))
            // The hash is taken over the uncompressed bytes, not the stored compressed data.
            hash = ByteString.copyFrom(HashUtils.generateByteKey(logData))
            // Stored in seconds, not milliseconds.
            timestamp = System.currentTimeMillis() / 1000
        }.build()

        logs.add(log)
        PersistedLogsMetrics.recordLogSizeKB(log.compressedLogData.size(), logData.size)
    }

    /**
     * Provides access to the persistent storage for the PersistedLogs.
     */
    interface PrefAccessor {
        /** Load the logs.  */
        fun loadLogs(): Array<MetricsStateProtos.LogInfo>?

        /** Save the Logs  */
        fun saveLogs(logs: Array<MetricsStateProtos.LogInfo>?)
    }
}
