/*
 * Walks a SparseIntArray by index position, which follows ascending key order, and skips entries
 * whose count is 0. Each remaining key k is reported as the bucket from k to k+1, with no bucket
 * index.
 */
package com.yandex.pulse.histogram

import android.util.SparseIntArray

internal class SampleMapIterator(private val sampleMap: SparseIntArray) : SampleCountIterator {

    private var index: Int = 0

    init {
        // Skipping in init makes the first read land on a nonzero entry. When every count is 0,
        // isDone is already true.
        skipEmptyBuckets()
    }

    private fun skipEmptyBuckets() {
        if (isDone()) {
            return
        }
        while (index < sampleMap.size()) {
            if (sampleMap.valueAt(index) != 0) {
                return
            }
            index++
        }
    }

    override fun isDone(): Boolean = index >= sampleMap.size()

    override fun hasBucketIndex(): Boolean {
        isDone()
        return false
    }

    override fun getBucketIndex(): Int {
        // The value -1 goes with hasBucketIndex returning false.
        return -1
    }

    override val min: Int
        get() {
            isDone()
            return sampleMap.keyAt(index)
        }

    override val max: Long
        get() {
            isDone()
            return sampleMap.keyAt(index) + 1L
        }

    override val count: Int
        get() {
            isDone()
            return sampleMap.valueAt(index)
        }

    override fun next() {
        isDone()
        index++
        skipEmptyBuckets()
    }
}
