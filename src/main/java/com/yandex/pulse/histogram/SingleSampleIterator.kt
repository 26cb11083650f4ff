/*
 * Presents a single bucket, with fixed bounds and a fixed count, as an iteration. next sets the
 * remaining count to 0, so isDone becomes true after one step, or at once if the count was 0.
 */
package com.yandex.pulse.histogram

internal class SingleSampleIterator(
    override val min: Int,
    override val max: Long,
    count: Int,
    private val bucketIndex: Int,
) : SampleCountIterator {

    private var remainingCount: Int = count

    override fun isDone(): Boolean = remainingCount == 0

    /**
     * Int.MIN_VALUE marks that no bucket index was given.
     */
    override fun hasBucketIndex(): Boolean = bucketIndex != Int.MIN_VALUE

    override fun getBucketIndex(): Int {
        isDone()
        hasBucketIndex()
        return bucketIndex
    }

    override val count: Int
        get() {
            isDone()
            return remainingCount
        }

    override fun next() {
        isDone()
        remainingCount = 0
    }
}
