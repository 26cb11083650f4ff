/*
 * Static entry points, callable from Java through @JvmStatic, turn a named metric request into a
 * HistogramBase by delegating to the exponential, linear or sparse builders of
 * ComponentHistograms. Each variant has a ByName twin that uses ComponentHistograms.instances.
 * Time variants convert their bounds to milliseconds and narrow them to Int before the exponential
 * buckets are built.
 */
package com.yandex.pulse.histogram

import java.util.concurrent.TimeUnit

object Histograms {

    /**
     * The default exponential layout uses 50 buckets over the range 1 to 1000.
     */
    @JvmStatic
    fun getHistogram(component: ComponentHistograms, name: String): HistogramBase =
        createHistogram(component, name, 1, 1000, 50)

    @JvmStatic
    fun getHistogramByName(name: String): HistogramBase = getHistogram(ComponentHistograms.instances, name)

    /**
     * This has the same bucket count as getHistogram, but the range reaches 1000000.
     */
    @JvmStatic
    fun getLargeHistogram(component: ComponentHistograms, name: String): HistogramBase =
        createHistogram(component, name, 1, 1000000, 50)

    @JvmStatic
    fun getLargeHistogramByName(name: String): HistogramBase = getLargeHistogram(ComponentHistograms.instances, name)

    @JvmStatic
    fun createHistogram(component: ComponentHistograms, name: String, min: Int, max: Int, numBuckets: Int): HistogramBase =
        component.createExponentialHistogram(name, min, max, numBuckets)

    @JvmStatic
    fun createHistogramByName(name: String, min: Int, max: Int, numBuckets: Int): HistogramBase =
        createHistogram(ComponentHistograms.instances, name, min, max, numBuckets)

    /**
     * Bounds pass through timeUnit.toMillis. For example, min 2 and max 5 in SECONDS become 2000
     * and 5000 before the histogram is built.
     */
    @JvmStatic
    fun createTimeHistogram(
        component: ComponentHistograms,
        name: String,
        min: Long,
        max: Long,
        timeUnit: TimeUnit,
        numBuckets: Int,
    ): HistogramBase = createTimeBuckets(component, name, timeUnit.toMillis(min), timeUnit.toMillis(max), numBuckets)

    @JvmStatic
    fun createTimeHistogramByName(
        name: String,
        min: Long,
        max: Long,
        timeUnit: TimeUnit,
        numBuckets: Int,
    ): HistogramBase = createTimeHistogram(ComponentHistograms.instances, name, min, max, timeUnit, numBuckets)

    /**
     * Each millisecond bound is narrowed through HistogramBase.toIntSaturated, because the
     * exponential builder takes Int limits.
     */
    private fun createTimeBuckets(
        component: ComponentHistograms,
        name: String,
        min: Long,
        max: Long,
        numBuckets: Int,
    ): HistogramBase {
        HistogramBase.toIntSaturated(max)
        return component.createExponentialHistogram(
            name,
            HistogramBase.toIntSaturated(min),
            HistogramBase.toIntSaturated(max),
            numBuckets
        )
    }

    /**
     * This asks for boundary + 1 linear buckets over 1 to boundary. For example, boundary 10 gives
     * min 1, max 10 and 11 buckets.
     */
    @JvmStatic
    fun createBoundaryHistogram(component: ComponentHistograms, name: String, boundary: Int): HistogramBase =
        component.createLinearHistogram(name, 1, boundary, boundary + 1)

    @JvmStatic
    fun createBoundaryHistogramByName(name: String, boundary: Int): HistogramBase =
        createBoundaryHistogram(ComponentHistograms.instances, name, boundary)

    @JvmStatic
    fun createRangeHistogram(component: ComponentHistograms, name: String, min: Int, max: Int, numBuckets: Int): HistogramBase =
        component.createLinearHistogram(name, min, max, numBuckets)

    @JvmStatic
    fun createRangeHistogramByName(name: String, min: Int, max: Int, numBuckets: Int): HistogramBase =
        createRangeHistogram(ComponentHistograms.instances, name, min, max, numBuckets)

    /**
     * The long-time layout runs from 10 ms to three minutes (180000 ms) with 50 exponential
     * buckets.
     */
    @JvmStatic
    fun getLongTimeHistogram(component: ComponentHistograms, name: String): HistogramBase =
        createTimeBuckets(component, name, 10L, TimeUnit.MINUTES.toMillis(3L), 50)

    @JvmStatic
    fun getLongTimeHistogramByName(name: String): HistogramBase = getLongTimeHistogram(ComponentHistograms.instances, name)

    /**
     * With 102 buckets over 1 to 101, the linear formula in LinearHistogram.computeRanges places
     * the boundaries exactly on the integers 1 through 101.
     */
    @JvmStatic
    fun getPercentHistogram(component: ComponentHistograms, name: String): HistogramBase =
        component.createLinearHistogram(name, 1, 101, 102)

    @JvmStatic
    fun getPercentHistogramByName(name: String): HistogramBase = getPercentHistogram(ComponentHistograms.instances, name)

    /**
     * The histogram is built through createSparseHistogram from the name alone, with no range or
     * bucket arguments.
     */
    @JvmStatic
    fun getExistingHistogram(component: ComponentHistograms, name: String): HistogramBase =
        component.createSparseHistogram(name)

    @JvmStatic
    fun getExistingHistogramByName(name: String): HistogramBase = getExistingHistogram(ComponentHistograms.instances, name)

    /**
     * The short-time layout runs from 1 ms to 10 seconds (10000 ms) with 50 exponential buckets.
     */
    @JvmStatic
    fun getShortTimeHistogram(component: ComponentHistograms, name: String): HistogramBase =
        createTimeBuckets(component, name, 1L, TimeUnit.SECONDS.toMillis(10L), 50)

    @JvmStatic
    fun getShortTimeHistogramByName(name: String): HistogramBase = getShortTimeHistogram(ComponentHistograms.instances, name)
}
