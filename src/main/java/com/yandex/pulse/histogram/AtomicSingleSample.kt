/*
 * Keeps one bucket and its count packed into a single AtomicInteger, so that a one-bucket sample
 * can be recorded without locks. addSample updates the word in a compare-and-set retry loop.
 * getAndSetFlag drains the word and either empties it or disables it with the DISABLED marker.
 * While the word is disabled, every later addSample returns false. Both readers report a disabled
 * word as 0.
 */
package com.yandex.pulse.histogram

import java.util.concurrent.atomic.AtomicInteger

/**
 * Single sample (bucket and count) packed into one atomic integer. The value -1 marks a disabled sample.
 */
@JvmInline
value class AtomicSingleSample(private val atomicSingleSample: AtomicInteger) {

    fun getAndSetFlag(disable: Boolean): Int {
        val result: Int = if (disable) atomicSingleSample.getAndSet(DISABLED) else atomicSingleSample.getAndSet(0)
        return if (result != DISABLED) result else 0
    }

    fun peekValue(): Int {
        val v = atomicSingleSample.get()
        return if (v == DISABLED) 0 else v
    }

    fun addSample(bucket: Int, count: Int): Boolean {
        if (count == 0) return true
        // We don't support 32 bit integers. Use short ints only.
        if (count < -COUNT_MAX ||
                count > COUNT_MAX) return false
        if (bucket > BUCKET_MAX) return false
        var oldValue: Int
        var newSingleSample: Int
        do {
            oldValue = atomicSingleSample.get()
            if (oldValue == DISABLED) return false
            // A zero word is empty, so any bucket may claim it. Otherwise only the stored bucket
            // can accumulate, and any other bucket returns false.
            val oldSingleSample = if (oldValue != 0) {
                if (SingleSample.getBucket(oldValue) != bucket) return false
                oldValue
            } else {
                SingleSample.pack(bucket, 0)
            }
            val newCount = SingleSample.getCount(oldSingleSample) + count
            if (newCount < 0 || newCount > COUNT_MAX) return false
            newSingleSample = SingleSample.pack(bucket, newCount)
            // A packed result equal to -1 would read as disabled, so it is refused.
            if (newSingleSample == DISABLED) return false
        } while (!atomicSingleSample.compareAndSet(oldValue, newSingleSample))
        return true
    }

    companion object {
        private const val DISABLED = -1
        private const val COUNT_MAX = 65535
        private const val BUCKET_MAX = 65535
    }
}
