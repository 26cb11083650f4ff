/*
 * Records Int samples into buckets whose bounds come from a shared BucketRanges, and builds and
 * registers such histograms. Live counts sit in samples. Reading snapshot copies them, subtracts
 * the copy from samples and adds it to loggedSamples. createHistogram first normalizes its
 * arguments with validateArguments. Factory then returns the histogram already registered under
 * the name, or registers bucket ranges and a new instance, and throws if the one found differs in
 * class or arguments. fillExponentialRanges computes the bounds this class uses.
 */
package com.yandex.pulse.histogram

import android.util.Log
import java.util.Locale
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Histogram is data collection class designed to gather data exponentially distributed between buckets.
 */
open class Histogram(name: String, bucketRanges: BucketRanges) : HistogramBase(name) {
    override val histogramId: Long
        get() = samples.id

    /**
     * Each read moves the current counts out of samples into loggedSamples, so a later read
     * returns only counts added since this one.
     */
    override val snapshot: HistogramSamples
        get() {
            val samplesCopy = copySamples()
            samples.subtract(samplesCopy)
            loggedSamples.add(samplesCopy)
            return samplesCopy
        }

    private val samples: SampleVector

    val bucketRanges: BucketRanges
        get() = samples.bucketRanges

    val bucketCount: Int
        get() = bucketRanges.bucketCount

    private val loggedSamples: SampleVector

    /**
     * Index 1 holds the smallest configured bound and the last index the largest. With fewer than
     * two bounds, -1 is returned, and matchesArguments compares against that.
     */
    private fun getMinimum(): Int {
        val ranges = bucketRanges
        return if (ranges.bucketCount < 2) -1 else ranges.getRange(1)
    }

    private fun getMaximum(): Int {
        val ranges = bucketRanges
        return if (ranges.bucketCount < 2) -1 else ranges.getRange(ranges.bucketCount - 1)
    }

    override fun addCountValue(sampleValue: Int, count: Int) {
        getBucketRange(0)
        getBucketRange(bucketCount)
        // Values are clamped before counting, so -7 is recorded as 0 and Int.MAX_VALUE as
        // Int.MAX_VALUE - 1. A zero or negative count leaves samples unchanged.
        var value = sampleValue
        // Clamp the value to [0, Int.MAX_VALUE - 1].
        if (value > Int.MAX_VALUE - 1) {
            value = Int.MAX_VALUE - 1
        }
        if (value < 0) {
            value = 0
        }
        if (count <= 0) {
            return
        }
        samples.accumulate(value, count)
    }

    override fun addSampleValue(sampleValue: Int) {
        addCountValue(sampleValue, 1)
    }

    /**
     * Builds a bit set. Bit 2 is set when any bound is not above the one before it, and bit 1 when
     * the ranges checksum fails. Bit 4 is set when samples.count exceeds samples.totalCount by
     * more than 5, and bit 8 when it falls short by more than 5. For example, count 108 against
     * totalCount 100 gives a difference of 8 and sets 4.
     */
    override fun getFlags(samples: HistogramSamples): Int {
        var corrupted = 0
        val bucketCount = bucketCount
        var previousRange = -1
        var i = 0
        // Bucket bounds must be strictly increasing.
        while (i < bucketCount) {
            val range = getBucketRange(i)
            if (previousRange >= range) {
                corrupted = 2
            }
            previousRange = range
            i++
        }

        if (!bucketRanges.hasValidChecksum()) {
            corrupted = corrupted or 1
        }

        // Check for a mismatch between the two sample counts.
        val logSampleCount = samples.count - samples.totalCount

        if (logSampleCount != 0L) {
            var logSampleCountInt = logSampleCount.toInt()
            // A difference outside the Int range is saturated to Integer.MAX_VALUE.
            if (logSampleCountInt.toLong() != logSampleCount) {
                logSampleCountInt = Integer.MAX_VALUE
            }
            if (logSampleCountInt > 0) {
                if (logSampleCountInt > 5) {
                    corrupted = corrupted or 4
                }
            } else if (-logSampleCountInt > 5) {
                corrupted = corrupted or 8
            }
        }

        return corrupted
    }

    /**
     * Factory calls this with the values normalized by validateArguments, which are the ones the
     * ranges were built from.
     */
    override fun matchesArguments(expectedMin: Int, expectedMax: Int, expectedBucketCount: Int): Boolean {
        return (expectedBucketCount == bucketCount && expectedMin == getMinimum() && expectedMax == getMaximum())
    }

    fun getBucketRange(i: Int): Int {
        return bucketRanges.getRange(i)
    }

    /**
     * The copy shares histogramId and bucketRanges with samples.
     */
    fun copySamples(): SampleVector {
        val samples = SampleVector(histogramId, bucketRanges)
        samples.add(this.samples)
        return samples
    }

    init {
        // The id is the md5 hash of name, so histograms with equal names get equal ids, and
        // loggedSamples takes the same id.
        samples = SampleVector(MetricsHashes.md5Hash(name), bucketRanges)
        loggedSamples = SampleVector(samples.id, bucketRanges)
    }

    /**
     * Helper used by validateArguments() to communicate results
     */
    internal class InspectionResult(
            public var isValid: Boolean,
            public var minimum: Int,
            public var maximum: Int,
            public var bucketCount: Int)

    internal open class Factory(
            var histogramName: String,
            
            var histogramClass: Class<*>,
            var minimum: Int,
            var maximum: Int,
            var bucketCount: Int) {
        /**
         * Lookup and registration go through the component, and the instances returned by the
         * register calls are the ones used from here on.
         */
        fun getOrCreateHistogram(histograms: ComponentHistograms): HistogramBase {
            var histogram = histograms.findHistogram(histogramName)
            if (histogram == null) {
                val registeredRanges = histograms.registerBucketRanges(createBucketRanges())
                // A bucketCount of 0 takes the count, minimum and maximum from the registered
                // ranges, and skips the argument check below.
                if (bucketCount == 0) {
                    bucketCount = registeredRanges.bucketCount
                    minimum = registeredRanges.getRange(1)
                    maximum = registeredRanges.getRange(bucketCount - 1)
                }
                registeredRanges.getRange(1)
                registeredRanges.getRange(bucketCount - 1)
                histogram = histograms.registerHistogram(createWithRanges(registeredRanges))
            }

            // A histogram found by name must be exactly of histogramClass, and a subclass does not
            // pass.
            if (histogramClass != histogram.javaClass) {
                throw IllegalStateException("Histogram " + histogramName + " has mismatched type")
            }

            if (bucketCount != 0 && !histogram.matchesArguments(minimum, maximum, bucketCount)) {
                throw IllegalStateException("Histogram " + histogramName + " has mismatched construction arguments")
            }
            return histogram
        }

        /**
         * Subclasses override this and createBucketRanges to build another histogram type and its
         * bounds. getOrCreateHistogram calls createBucketRanges before this.
         */
        open fun createWithRanges(registeredRanges: BucketRanges): HistogramBase {
            return Histogram(histogramName, registeredRanges)
        }

        open fun createBucketRanges(): BucketRanges {
            val ranges = BucketRanges(bucketCount + 1)
            fillExponentialRanges(minimum, maximum, ranges)
            return ranges
        }
    }

    companion object {
        /**
         * Creates standard histograms
         *
         * @param min Minimum value of interval
         * @param max Maximum value of interval
         * @param bucketCount Number of buckets
         * @return Created Histogram instance
         * @throws IllegalStateException If histogram with given name was already created with different parameters
         */
        fun createHistogram(histograms: ComponentHistograms, name: String, min: Int, max: Int, bucketCount: Int)
                : HistogramBase {
            // Invalid arguments are only logged, and the corrected values from result are used.
            val result = validateArguments(name, min, max, bucketCount)
            if (!result.isValid) {
                Log.e("Histogram", "Requested histogram construction arguments were changed. See details above.")
            }
            return Factory(
                    name, Histogram::class.java, result.minimum, result.maximum, result.bucketCount)
                    .getOrCreateHistogram(histograms)
        }

        /**
         * Spaces bounds evenly in log scale, recomputing the ratio from the last bound at each
         * step. With count 5, minimum 1 and maximum 100, indices 1 to 4 get 1, 5, 22 and 100.
         */
        internal fun fillExponentialRanges(minimum: Int, maximum: Int, ranges: BucketRanges) {
            val logMax = ln(maximum.toDouble())
            var minimum = minimum
            ranges.setRange(1, minimum) /* Init normal bucket */
            val count = ranges.bucketCount
            var i = 2
            while (i < count) {
                val logCurrent = ln(minimum.toDouble())
                val logRatio = (logMax - logCurrent) / (count - i)
                val logNext = logCurrent + logRatio
                val next = exp(logNext).roundToInt()
                // For small values, rounding can give a bound that is not above the previous one.
                // The bound then grows by one instead, keeping the bounds strictly increasing as
                // getFlags expects.
                if (next > minimum) minimum = next else minimum++
                ranges.setRange(i, minimum)
                i += 1
            }
            // The last bound is Int.MAX_VALUE, and the checksum is computed only after all bounds
            // are set, since getFlags checks it.
            ranges.setRange(ranges.bucketCount, Integer.MAX_VALUE)
            ranges.updateChecksum()
        }

        /**
         * Raises the minimum to at least 1, lowers the maximum to at most Int.MAX_VALUE - 1, caps
         * the count at 1002 and swaps the limits if the minimum exceeds the maximum. It then
         * forces at least 3 buckets and at most maximum - minimum + 2. For example, minimum 0,
         * maximum 5 and 10 buckets become 1, 5 and 6.
         */
        internal fun validateArguments(name: String, minimum: Int, maximum: Int, bucketCount: Int)
                : InspectionResult {
            val result = InspectionResult(
                    true,
                    max(minimum, 1),
                    min(maximum, Int.MAX_VALUE - 1),
                    bucketCount
            )
            if (result.bucketCount > 1002) {
                Log.e("Histogram",
                        String.format(Locale.US, "Number of buckets was limited to %d instead of requested %d.",
                                1002, result.bucketCount))
                result.isValid = false
                result.bucketCount = 1002
            }
            if (result.minimum > result.maximum) {
                Log.e("Histogram", "Minimum value is greater than maximum value, they were swaped.")
                result.isValid = false
                val tmp = result.minimum
                result.minimum = max(result.maximum, 1)
                result.maximum = tmp
            }
            if (result.bucketCount < 3) {
                Log.e("Histogram",
                        String.format(Locale.US, "Minimum number of buckets was increased to 3 instead of requested %d.",
                                result.bucketCount))
                result.isValid = false
                result.bucketCount = 3
            }
            // One bucket per integer in the closed range from minimum to maximum, plus one more.
            val maxBucketsCount = result.maximum - result.minimum + 2
            if (result.bucketCount > maxBucketsCount) {
                Log.e("Histogram",
                        String.format(Locale.US, "Number buckets was limited to %d according to minimum and maximum value.",
                                maxBucketsCount))
                result.isValid = false
                result.bucketCount = maxBucketsCount
            }
            return result
        }
    }
}
