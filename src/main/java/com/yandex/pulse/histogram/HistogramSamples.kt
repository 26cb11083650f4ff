/*
 * Keeps a histogram's running totals in a shared Metadata: the raw sum, a sum that skips values at
 * or above the maximum, and the sample count. Subclasses keep the per-bucket counts and expose
 * them through a SampleCountIterator. add and subtract first adjust the totals, then replay the
 * other object's buckets into this one by calling accumulateFrom with an operation code.
 */
package com.yandex.pulse.histogram

import java.util.concurrent.atomic.AtomicInteger

internal abstract class HistogramSamples(id: Long, private val metadata: Metadata) {

    val id: Long
        get() = metadata.sampleId
    val singleSampleCounter: AtomicInteger
        get() = metadata.singleSample
    abstract val totalCount: Int
    abstract val iterator: SampleCountIterator
    val count: Int
        get() = metadata.count.get()
    val sum: Long
        get() = metadata.sum.get()
    val yandexSum: Long
        get() = metadata.yandexSum.get()

    init {
        if (metadata.sampleId != 0L) {
            // Compared only; the result is not used.
            metadata.sampleId.compareTo(id)
        }
        // The caller's id is adopted only while sampleId is still 0, so a Metadata that already
        // has an id keeps it.
        if (metadata.sampleId == 0L) {
            metadata.sampleId = id
        }
    }

    /**
     * The packed single-sample counter is written first, and the totals change only if that write
     * succeeds, so a false return leaves sum, yandexSum and count untouched.
     */
    fun addSingleSample(
        sampleValue: Int,
        maxSampleValue: Int,
        count: Int,
        bucket: Int,
    ): Boolean = if (AtomicSingleSample.addSample(AtomicSingleSample.validate(singleSampleCounter), bucket, count)) {
        val countLong = count.toLong()
        // The multiplication is done in Long, so it cannot overflow Int. For example, value 5, max
        // 10 and count 3 adds 15 to both sums, while value 10 with max 10 adds 30 to sum and 0 to
        // yandexSum.
        accumulate(sampleValue * countLong, (if (sampleValue < maxSampleValue) sampleValue else 0) * countLong, count)
        true
    } else {
        false
    }

    fun add(other: HistogramSamples) {
        accumulate(other.sum, other.yandexSum, other.count)
        accumulateFrom(other.iterator, ADD_OPERATION)
    }

    abstract fun accumulateFrom(iter: SampleCountIterator, operation: Int): Boolean

    fun accumulate(sum: Long, yandexFiniteSum: Long, count: Int) {
        metadata.sum.getAndAdd(sum)
        metadata.yandexSum.getAndAdd(yandexFiniteSum)
        metadata.count.getAndAdd(count)
    }

    fun subtract(other: HistogramSamples) {
        accumulate(-other.sum, -other.yandexSum, -other.count)
        accumulateFrom(other.iterator, SUBTRACT_OPERATION)
    }

    companion object {
        private const val ADD_OPERATION = 0
        private const val SUBTRACT_OPERATION = 1
    }
}
