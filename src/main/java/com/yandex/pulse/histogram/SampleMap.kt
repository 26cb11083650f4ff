/*
 * Stores samples sparsely, keyed by the exact sample value, with one count per value in a
 * SparseIntArray. Each key k acts as the bucket from k to k+1.
 */
package com.yandex.pulse.histogram

import android.util.SparseIntArray

internal class SampleMap(id: Long) : HistogramSamples(id, Metadata()) {

    private val counts = SparseIntArray()

    override fun accumulateFrom(iter: SampleCountIterator, operation: Int): Boolean {
        while (!iter.isDone()) {
            val min = iter.min
            val max = iter.max
            var count = iter.count
            // We have to have single-bucket range.
            if (min + 1L != max) {
                return false
            }
            // SparseIntArray.get returns 0 for an absent key, so a new value starts counting from
            // 0.
            val oldCount = counts.get(min)
            if (operation != 0) { // Subtract
                count = -count
            }
            counts.put(min, oldCount + count)
            iter.next()
        }
        return true
    }

    override val totalCount: Int
        get() = (0 until counts.size()).sumOf { counts.valueAt(it) }

    fun addValue(sampleValue: Int, count: Int) {
        counts.put(sampleValue, counts.get(sampleValue) + count)
        // Both sums grow by value times count, with no maximum check. For example, value 7 with
        // count 3 adds 21 to each sum.
        val countLong = count.toLong() * sampleValue
        accumulate(countLong, countLong, count)
    }

    override val iterator: SampleMapIterator
        get() = SampleMapIterator(counts)
}
