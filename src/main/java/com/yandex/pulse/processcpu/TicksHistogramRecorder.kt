/*
 * Turns CPU tick differences into millisecond time histograms, caching one histogram per name. The
 * tick rate and upper bound are fixed per instance. The public constructor uses the system tick
 * rate and 500000, while subclasses can pass their own values through the protected constructor.
 */
package com.yandex.pulse.processcpu

import androidx.collection.SimpleArrayMap
import com.yandex.pulse.histogram.HistogramBase
import com.yandex.pulse.histogram.Histograms
import com.yandex.pulse.metrics.SysUtils
import java.util.concurrent.TimeUnit

open class TicksHistogramRecorder protected constructor(
    private val ticksPerSecond: Long,
    private val histogramUpperBound: Long
) {
    private val histogramCache: SimpleArrayMap<String, HistogramBase> = SimpleArrayMap()

    constructor() : this(getDefaultTicksPerSecond(), 500000L)

    /**
     * Time histograms span 10 ms up to histogramUpperBound with 100 buckets.
     */
    private fun getOrCreateHistogram(histogramName: String): HistogramBase {
        histogramCache[histogramName]?.let { return it }

        val histogram = Histograms.createTimeHistogramByName(
            histogramName,
            10L,
            histogramUpperBound,
            TimeUnit.MILLISECONDS,
            100
        )

        histogramCache.put(histogramName, histogram)
        return histogram
    }

    fun recordMillis(histogramName: String, histogramValue: Long) {
        getOrCreateHistogram(histogramName).addTime(histogramValue, TimeUnit.MILLISECONDS)
    }

    /**
     * Records ProcessCpuMonitor.computeTicksRate computed with this instance's ticksPerSecond,
     * that is, CPU milliseconds scaled to the reference interval.
     */
    fun recordTicks(histogramName: String, ticksDiff: Long, timestampDiff: Long, reference: Long) {
        val ticksRate = ProcessCpuMonitor.computeTicksRate(
            ticksDiff, timestampDiff, reference, ticksPerSecond
        )
        recordMillis(histogramName, ticksRate)
    }

    companion object {
        /**
         * Read once when the class is initialized and shared by every recorder built with the
         * default constructor.
         */
        private val defaultTicksPerSecond: Long = SysUtils.getTicksPerSecond()

        @JvmStatic
        protected fun getDefaultTicksPerSecond(): Long {
            return defaultTicksPerSecond
        }
    }
}
