/*
 * Walks a dense AtomicIntegerArray of per-bucket counts alongside BucketRanges and skips zero
 * counts. The bucket at position i spans getRange(i) to getRange(i+1), and the position itself is
 * reported as the bucket index.
 */
package com.yandex.pulse.histogram

import java.util.concurrent.atomic.AtomicIntegerArray

internal class SampleVectorIterator(
    private val counts: AtomicIntegerArray,
    private val bucketRanges: BucketRanges,
) : SampleCountIterator {

    private var index: Int = 0

    init {
        bucketRanges.validate()
        counts.length()
        skipEmptyBuckets()
    }

    private fun skipEmptyBuckets() {
        if (isDone()) {
            return
        }

        while (index < counts.length()) {
            if (counts.get(index) != 0) {
                return
            }
            index++
        }
    }

    override fun isDone(): Boolean = index >= counts.length()

    override fun hasBucketIndex(): Boolean {
        isDone()
        return true
    }

    override fun getBucketIndex(): Int {
        hasBucketIndex()
        return index
    }

    override val min: Int
        get() {
            isDone()
            return bucketRanges.getRange(index)
        }

    override val max: Long
        get() {
            isDone()
            // max reads the next boundary, so BucketRanges needs one more entry than counts. For
            // example, 5 counts need 6 ranges.
            return bucketRanges.getRange(index + 1).toLong()
        }

    override val count: Int
        get() {
            isDone()
            return counts.get(index)
        }

    /**
     * After the increment, empty buckets are skipped so that min, max and count always refer to a
     * nonzero bucket or to the end.
     */
    override fun next() {
        isDone()
        index++
        skipEmptyBuckets()
    }
}
