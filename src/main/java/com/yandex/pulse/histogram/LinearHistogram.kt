/*
 * Builds histograms whose bucket boundaries are spaced evenly between a minimum and a maximum.
 * createLinearHistogram checks the arguments through Histogram.inspectArguments and logs when they
 * were adjusted. It then hands the checked values to a Factory, whose getOrCreateHistogram obtains
 * the histogram through the manager. The factory supplies the ranges from computeRanges and the
 * instance from createWithRanges.
 */
package com.yandex.pulse.histogram

import android.util.Log

private const val TAG = "LinearHistogram"

internal open class LinearHistogram(name: String, ranges: BucketRanges) : Histogram(name, ranges) {

    class Factory(name: String, minimum: Int, maximum: Int, bucketCount: Int) :
        Histogram.Factory(name, LinearHistogram::class.java, minimum, maximum, bucketCount) {

        override fun createBucketRanges(): BucketRanges {
            // The ranges hold one more boundary than there are buckets, and the last boundary is
            // Int.MAX_VALUE.
            val ranges = BucketRanges(bucketCount + 1)
            computeRanges(minimum, maximum, ranges)
            return ranges
        }

        override fun createWithRanges(ranges: BucketRanges): LinearHistogram = LinearHistogram(name, ranges)
    }

    companion object {
        fun createLinearHistogram(
            manager: ComponentHistograms,
            name: String,
            minimum: Int,
            maximum: Int,
            bucketCount: Int
        ): HistogramBase {
            val checkResult = Histogram.inspectArguments(name, minimum, maximum, bucketCount)
            if (!checkResult.isValid()) {
                Log.e(
                    TAG,
                    "Requested histogram construction arguments were changed. See details above."
                )
            }
            // The checkResult values are used, not the caller's, so a request that was adjusted
            // still yields a histogram.
            return Factory(
                name,
                checkResult.minimum,
                checkResult.maximum,
                checkResult.bucketCount
            ).getOrCreateHistogram(manager)
        }

        fun computeRanges(minimum: Int, maximum: Int, ranges: BucketRanges) {
            val dMin = minimum.toDouble()
            val dMax = maximum.toDouble()
            val bucketCount = ranges.size() - 1
            var i = 1
            // Index 0 is not written here, and the last index becomes Int.MAX_VALUE, so only
            // indices 1 to size-2 are interpolated; range 1 equals minimum and range size-2 equals
            // maximum. For example, minimum 1, maximum 10 and size 6 give 1, 4, 7, 10.
            while (i < bucketCount) {
                // Boundaries interpolate linearly from minimum to maximum and round half up. With
                // minimum 1, maximum 101 and size 103, range 1 = 1, range 2 = 2 and range 101 =
                // 101.
                val range = (((bucketCount - 1 - i) * dMin + (i - 1) * dMax) / (bucketCount - 2) + 0.5).toInt()
                ranges.setRange(i, range)
                i++
            }
            ranges.setRange(ranges.size() - 1, Int.MAX_VALUE)
            ranges.freeze()
        }
    }
}
