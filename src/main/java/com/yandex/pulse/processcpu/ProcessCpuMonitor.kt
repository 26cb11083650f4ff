/*
 * Samples CPU ticks, thread counts and memory for a configured set of named processes each time
 * the measurement scheduler reports a state, and records the results as histograms and broadcasts.
 * A scheduler observer starts a fresh MeasurementTask on the background executor for each state,
 * cancelling any pending one first. The task reports back through onMeasurementComplete. Between
 * completions the monitor keeps the unmatched process names, the name-to-pid map, and the previous
 * stats and timestamp. The next task starts from the name set and the pid map. Tick rates need two
 * consecutive completions, while thread and memory values are recorded from each one, and a
 * scheduler stop drops the tick baseline.
 */
package com.yandex.pulse.processcpu

import android.content.Context
import com.yandex.pulse.ProcessCpuMonitoringParams
import com.yandex.pulse.measurement.MeasurementBroadcaster
import com.yandex.pulse.measurement.MeasurementScheduler
import com.yandex.pulse.measurement.MeasurementState
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

open class ProcessCpuMonitor(
    private val context: Context,
    private val measurementScheduler: MeasurementScheduler,
    private val backgroundExecutor: Executor,
    private val processCpuMonitoringParams: ProcessCpuMonitoringParams,
    private val measurementBroadcaster: MeasurementBroadcaster
) : MeasurementTask.Callback {

    /**
     * Bridges scheduler callbacks: onMeasure starts a new measurement, and onStop cancels any
     * running task and clears the tick baseline.
     */
    private val measurementSchedulerObserver: MeasurementScheduler.Observer =
        object : MeasurementScheduler.Observer {
            override fun onMeasure(measurementState: MeasurementState) {
                onStateChanged(measurementState)
            }

            override fun onStop() {
                onTick()
            }
        }

    /**
     * The task currently in flight, or null once it completes or is cancelled; at most one exists
     * because onStateChanged cancels the previous one before creating another.
     */
    private var measurementTask: MeasurementTask? = null

    /**
     * Process names not yet matched, seeded in init with every key of processToHistogramBaseName;
     * each completed task's result replaces this set and discoveredProcesses wholesale.
     */
    private var undiscoveredProcesses: MutableSet<String> = LinkedHashSet()
    private var discoveredProcesses: Map<String, Int> = emptyMap()

    /**
     * Stats and timestamp of the last completed measurement; a lastTimestamp of -1 means there is
     * no baseline yet, so no tick difference can be computed.
     */
    private var previousProcessStats: Map<String, ProcessStats> = emptyMap()
    private var lastTimestamp = -1L

    private val ticksHistogramRecorder: TicksHistogramRecorder = TicksHistogramRecorder()
    /**
     * Receives the same values as ticksHistogramRecorder, but under names that carry a .LARGE
     * part.
     */
    private val largeTicksHistogramRecorder: TicksHistogramRecorder = LargeTicksHistogramRecorder()
    private val threadCountHistogramRecorder: ThreadCountHistogramRecorder = ThreadCountHistogramRecorder()
    private val processMemoryHistogramRecorder: ProcessMemoryHistogramRecorder = ProcessMemoryHistogramRecorder()


    init {
        initUndiscoveredProcesses()
    }

    fun startObserving() {
        measurementScheduler.addObserver(measurementSchedulerObserver)
    }

    private fun cancelCurrentTask() {
        val task = measurementTask
        if (task != null) {
            task.cancel()
            measurementTask = null
        }
    }

    private fun initUndiscoveredProcesses() {
        for (processName in processCpuMonitoringParams.processToHistogramBaseName.keys) {
            undiscoveredProcesses.add(processName)
        }
    }

    /**
     * Dropping the baseline means the next completion only stores stats and records no tick rate,
     * so no rate is computed across the time the monitor was stopped.
     */
    private fun resetState() {
        cancelCurrentTask()
        lastTimestamp = -1L
        previousProcessStats = emptyMap()
    }

    private fun onTick() {
        resetState()
    }

    private fun recordCpuTicks(
        processName: String,
        previousTicks: Long,
        ticks: Long,
        measurementTimestamp: Long,
        measurementState: MeasurementState
    ) {
        val ticksDiff = ticks - previousTicks
        val timestampDiff = measurementTimestamp - lastTimestamp
        // The reference is 60000 ms in foreground and 3600000 ms in background, and the rate is
        // scaled to that interval.
        val reference = getIntervalMillis(measurementState)
        val baseName = processCpuMonitoringParams.processToHistogramBaseName[processName]
        // The name is the base name plus Foreground or Background, then .Charging when charging.
        // For example, base "P" in foreground while charging gives "P.Foreground.Charging" and
        // "P.Foreground.LARGE.Charging". The !! throws if processName has no configured base name.
        val histogramBaseName: String = baseName!! + "." +
                (if (measurementState.isForeground) "Foreground" else "Background")
        var histogramName: String = histogramBaseName
        var histogramNameForLargeTicks: String = "$histogramBaseName.LARGE"
        if (measurementState.isCharging) {
            histogramName += ".Charging"
            histogramNameForLargeTicks += ".Charging"
        }
        ticksHistogramRecorder.recordTicks(histogramName, ticksDiff, timestampDiff, reference)
        largeTicksHistogramRecorder.recordTicks(histogramNameForLargeTicks, ticksDiff, timestampDiff, reference)
    }

    override fun onMeasurementComplete(
        undiscovered: Set<String>,
        discovered: Map<String, Int>,
        processStats: Map<String, ProcessStats>,
        timestamp: Long,
        measurementState: MeasurementState
    ) {
        // Cleared first so that a later cancelCurrentTask does not cancel this already finished
        // task.
        measurementTask = null
        this.undiscoveredProcesses = undiscovered.toMutableSet()
        this.discoveredProcesses = discovered

        // Ticks are compared only when a baseline exists and both the old and new samples parsed
        // (-1 marks a failed parse); processes missing from the previous sample are skipped.
        if (lastTimestamp != -1L) {
            for ((processName, processStat) in processStats) {
                val previous = previousProcessStats[processName]
                if (previous != null && previous.tickCount != -1L && processStat.tickCount != -1L) {
                    val ticks = processStat.tickCount
                    recordCpuTicks(
                        processName, previous.tickCount, ticks, timestamp, measurementState
                    )

                    measurementBroadcaster.reportCpuTicks(
                        processName, previous.tickCount, ticks, timestamp, lastTimestamp, measurementState
                    )
                }
            }
        }

        // Thread count and memory need no baseline, so they are recorded on every completion,
        // including the first.
        for ((processName, processStat) in processStats) {
            if (processStat.threadCount != -1) {
                val baseName = processCpuMonitoringParams.processToHistogramBaseName[processName]
                threadCountHistogramRecorder.recordThreadCount(baseName!!, processStat.threadCount)
                measurementBroadcaster.reportThreadCount(processName, processStat.threadCount)
            }

            if (processStat.residentMemoryBytes != Long.MIN_VALUE) {
                val baseName = processCpuMonitoringParams.processToHistogramBaseName[processName]
                val residentMemoryBytes = processStat.residentMemoryBytes
                val sharedMemoryBytes = processStat.sharedMemoryBytes
                val memoryFootprintBytes = processStat.memoryFootprintBytes
                processMemoryHistogramRecorder.recordMemory(
                    baseName!!, residentMemoryBytes, sharedMemoryBytes, memoryFootprintBytes
                )
                measurementBroadcaster.reportMemoryCount(
                    processName, residentMemoryBytes, sharedMemoryBytes, memoryFootprintBytes
                )
            }
        }

        // Updated only after the tick loop, because recordCpuTicks and reportCpuTicks read the old
        // lastTimestamp to get the elapsed interval.
        previousProcessStats = processStats
        lastTimestamp = timestamp
    }

    /**
     * Open so a subclass can return a different task; the monitor itself is passed in as the
     * completion callback.
     */
    open fun createTask(
        undiscovered: Set<String>,
        discovered: Map<String, Int>,
        measurementState: MeasurementState
    ): MeasurementTask {
        return MeasurementTask(
            context, this,
            undiscovered, discovered, measurementState
        )
    }

    /**
     * Cancels the previous task before building a new one from the current undiscovered and
     * discovered state.
     */
    fun onStateChanged(measurementState: MeasurementState) {
        cancelCurrentTask()
        measurementTask = createTask(undiscoveredProcesses, discoveredProcesses, measurementState)
        measurementTask!!.execute(backgroundExecutor)
    }

    companion object {
        private val foregroundIntervalMillis: Long =
            TimeUnit.MINUTES.toMillis(1)

        private val backgroundIntervalMillis: Long =
            TimeUnit.HOURS.toMillis(1)

        fun getForegroundIntervalMillis(): Long =
            foregroundIntervalMillis

        fun getBackgroundIntervalMillis(): Long =
            backgroundIntervalMillis

        /**
         * Converts ticks to CPU milliseconds (ticksDiff*1000/ticksPerSecond) and scales by
         * reference/timestampDiff, using integer division from left to right. For example, 600
         * ticks at 100 ticks/s over 60000 ms with a 60000 ms reference gives
         * 600*1000*60000/100/60000 = 6000.
         */
        fun computeTicksRate(
            ticksDiff: Long,
            timestampDiff: Long,
            reference: Long,
            mTicksPerSecond: Long
        ): Long {
            return ticksDiff * 1000 * reference / mTicksPerSecond / timestampDiff
        }

        fun getIntervalMillis(measurementState: MeasurementState): Long {
            return if (measurementState.isForeground) getForegroundIntervalMillis() else getBackgroundIntervalMillis()
        }
    }
}
