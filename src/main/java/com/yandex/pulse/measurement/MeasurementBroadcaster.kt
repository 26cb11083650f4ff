package com.yandex.pulse.measurement

/**
 * Receives per-process measurements: CPU ticks with the previous reading, both timestamps and app
 * state, memory bytes, and thread counts.
 */
interface MeasurementBroadcaster {
    fun reportCpuTicks(
        processName: String,
        previousTicks: Long,
        ticks: Long,
        measurementTimestamp: Long,
        previousMeasurementTimestamp: Long,
        measurementState: MeasurementState
    )

    fun reportMemoryCount(processName: String, privateMemoryBytes: Long, sharedMemoryBytes: Long, totalMemoryBytes: Long)
    
    fun reportThreadCount(processName: String, threadCount: Int)
}
