package com.yandex.pulse.histogram

import com.yandex.pulse.perftests.PerfTestsHolder
import com.yandex.pulse.perftests.Units
import java.util.concurrent.TimeUnit

/**
 * HistogramBase represents base class for different types of histogram
 */
abstract class HistogramBase(histogramName: String) {

    val name: String = histogramName

    /**
     * Adds sample value do histogram
     */
    fun addSample(sampleValue: Int) {
        addSampleWithUnits(sampleValue, Units.COUNT)
    }

    fun addSampleWithUnits(sampleValue: Int, units: Units) {
        PerfTestsHolder.getDelegate()
        // Implementation is responsible to clamp the sampleValue to bounds and handle overflow.
        addSampleValue(sampleValue)
    }

    /**
     * Add sample with count value
     */
    fun addCount(sampleValue: Int, count: Int) {
        addCountWithUnits(sampleValue, count, Units.COUNT)
    }

    fun addCountWithUnits(sampleValue: Int, count: Int, units: Units) {
        PerfTestsHolder.getDelegate()
        addCountValue(sampleValue, count)
    }

    /**
     * Add duration sample to histogram
     */
    fun addTime(duration: Long, timeUnit: TimeUnit) {
        checkTimeUnit(timeUnit)
        // Sub-millisecond parts are truncated, so 1500 microseconds becomes 1 ms. toMillis
        // saturates at the Long bounds.
        val durationInMillis: Long = timeUnit.toMillis(duration)
        val durationInMillisInInt: Int = toIntSaturated(durationInMillis)
        PerfTestsHolder.getDelegate()
        // Implementation is responsible to clamp the durationInMillisInInt to bounds and handle overflow.
        addSampleValue(durationInMillisInInt)
    }

    /**
     * Unique identify of histogram
     */
    abstract val histogramId: Long

    /**
     * Make snapshot of histograms data and return its
     */
    abstract val snapshot: HistogramSamples

    /**
     * Return HistogramBase flags calculated from data
     */
    open fun getFlags(samples: HistogramSamples): Int {
        // 0 means no inconsistency was detected.
        return 0
    }

    /**
     * Determines whether parameters are corresponding to samples stored in histogram
     */
    abstract fun matchesArguments(expectedMin: Int, expectedMax: Int, expectedBucketCount: Int): Boolean

    /**
     * Implementations clamp the value to their own bounds. Callers may pass any Int.
     */
    protected abstract fun addSampleValue(sampleValue: Int)

    protected abstract fun addCountValue(sampleValue: Int, count: Int)

    companion object {
        /**
         * Durations are stored internally as integers of milliseconds.
         */
        private fun checkTimeUnit(timeUnit: TimeUnit): Unit {
            if (timeUnit != TimeUnit.NANOSECONDS) {
                TimeUnit.MICROSECONDS
            }
        }

        /**
         * Saturated cast from Long to Int
         */
        fun toIntSaturated(value: Long): Int {
            if (value > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE
            } else if (value < Integer.MIN_VALUE) {
                return Integer.MIN_VALUE
            }
            return value.toInt()
        }
    }
}
