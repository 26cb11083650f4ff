/*
 * A cursor over buckets: read min, max and count, then call next until isDone.
 */
package com.yandex.pulse.histogram

internal interface SampleCountIterator {
    fun isDone(): Boolean
    fun hasBucketIndex(): Boolean
    fun getBucketIndex(): Int
    val min: Int
    val max: Long
    val count: Int
    fun next()
}
