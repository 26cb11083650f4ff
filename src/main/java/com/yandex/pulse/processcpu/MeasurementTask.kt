/*
 * Measures per-process statistics for a set of named processes on an executor thread and reports
 * them back through a handler message. run first matches the running process list against the
 * undiscovered names, moving each hit into the discovered name-to-pid map. It then reads stats for
 * each discovered pid, demoting entries whose process died or whose pid now carries another name.
 * The result is posted from a finally block, and onPostExecute drops it once cancel has been
 * called.
 */
package com.yandex.pulse.processcpu

import android.content.Context
import android.os.Binder
import android.os.Message
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.yandex.pulse.histogram.HistogramBase
import com.yandex.pulse.histogram.Histograms
import com.yandex.pulse.measurement.MeasurementState
import com.yandex.pulse.utils.WeakHandler
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Collects CPU and memory usage stats from /proc files.
 */
open class MeasurementTask(
    private val context: Context,
    private val callback: Callback,
    undiscovered: Set<String>,
    discovered: Map<String, Int>,
    private val measurementState: MeasurementState
) {

    /**
     * Working copies, so names can move between the two collections without changing the caller's
     * set and map.
     */
    private val undiscovered = ArraySet(undiscovered)

    private val discovered = ArrayMap<String, Int>(discovered.size).apply {
        putAll(discovered)
    }

    private val processStats = ArrayMap<String, ProcessStats>()
    private val cancelled = AtomicBoolean()
    private var startTimeMillis: Long = 0
    /**
     * Held in a field so the task itself keeps this callback referenced while its handler is in
     * use.
     */
    @Keep
    private val handlerCallback: WeakHandler.Callback =
        WeakHandler.Callback(::onPostExecute)
    private val handler = WeakHandler(handlerCallback)

    private fun runMeasurement() {
        syncRunningProcesses()
        collectProcessStats()
    }

    private fun collectProcessStats() {
        // Taken before any /proc reads and reported to the callback as timestampMs.
        startTimeMillis = getUptimeMillis()

        val iter = discovered.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val processName = entry.key
            val pid = entry.value
            val node = createProcNode(pid)

            // A missing pid directory, or a cmdline naming another process because the pid was
            // reused, sends the name back to undiscovered so a later sync can find its new pid.
            if (!node.isAlive() || processName != node.getProcessName()) {
                undiscovered.add(processName)
                iter.remove()
                continue
            }

            processStats[processName] = node.getProcessStats()
        }
    }

    /**
     * Counts only names equal to the package or starting with "package:"; with package a.b, "a.b"
     * and "a.b:remote" count but "a.bc" does not.
     */
    private fun countApplicationProcesses(runningProcesses: Map<String, Int>) {
        val packageName = context.packageName
        val applicationPrefix = "$packageName:"
        var processCount = 0
        for ((processName, _) in runningProcesses) {
            if (processName == packageName || processName.startsWith(applicationPrefix)) {
                processCount++
            }
        }
        processCountHistogram.addSample(processCount)
    }

    /**
     * Handles the message posted by run and passes the task's own working collections to the
     * callback.
     */
    private fun onPostExecute(msg: Message) {
        if (cancelled.get()) {
            // Cancelled tasks are always ignored.
            return
        }

        callback.onMeasurementComplete(
            undiscovered,
            discovered,
            processStats,
            startTimeMillis,
            measurementState
        )
    }

    /**
     * Only sets a flag: a measurement already running still finishes, but its result is dropped.
     */
    fun cancel() {
        cancelled.set(true)
    }

    open fun createProcNode(pid: Int): ProcNode {
        return ProcNode(pid)
    }

    // Moves running processes that are still undiscovered into the discovered map.
    fun syncRunningProcesses() {
        val runningProcesses = getRunningProcesses()
        countApplicationProcesses(runningProcesses)
        // The process-count sample is still recorded before this early return.
        if (undiscovered.isEmpty()) {
            // There is no more work to be done if all processes have been discovered.
            return
        }

        for ((processName, pid) in runningProcesses) {
            if (undiscovered.contains(processName)) {
                undiscovered.remove(processName)
                discovered[processName] = pid
            }
        }
    }

    fun run() {
        if (cancelled.get()) return
        try {
            // Lowers the priority of whichever executor thread runs this task.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            runMeasurement()
            Binder.flushPendingCommands()
        } finally {
            // Posting in finally reports whatever was gathered even if measurement throws; a task
            // cancelled before run returns earlier and posts nothing.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Open, like getUptimeMillis and createProcNode, so subclasses can supply their own process
     * list, clock and nodes.
     */
    open fun getRunningProcesses(): Map<String, Int> {
        return RunningProcesses.getProcessPidMap(context)
    }

    open fun getUptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    interface Callback {
        fun onMeasurementComplete(
            undiscovered: Set<String>,
            discovered: Map<String, Int>,
            processStats: Map<String, ProcessStats>,
            timestampMs: Long,
            measurementState: MeasurementState
        )
    }

    companion object {
        /**
         * One histogram shared by every task, fed once per sync.
         */
        private val processCountHistogram: HistogramBase =
            Histograms.createBoundaryHistogramByName("ApplicationProcessCount", 49)
    }

    fun execute(executor: Executor) {
        executor.execute { this.run() }
    }
}
