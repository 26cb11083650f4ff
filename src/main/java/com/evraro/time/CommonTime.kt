/*
 * Wraps a millisecond count in an inline value class; comparison and arithmetic work on that count
 * directly.
 */
package com.evraro.time

import java.util.concurrent.TimeUnit

/**
 * A duration in milliseconds.
 */
@JvmInline
value class CommonTime(val millis: Long) : Comparable<CommonTime> {

    /**
     * The parts are summed in milliseconds, so hours = 1 and seconds = 30 give 3,600,000 + 30,000
     * = 3,630,000.
     */
    constructor(days: Int = 0, hours: Int = 0, minutes: Int = 0, seconds: Int = 0, millis: Int = 0) : this(
        TimeUnit.DAYS.toMillis(days.toLong()) +
            TimeUnit.HOURS.toMillis(hours.toLong()) +
            TimeUnit.MINUTES.toMillis(minutes.toLong()) +
            TimeUnit.SECONDS.toMillis(seconds.toLong()) +
            millis.toLong()
    )

    override fun compareTo(other: CommonTime): Int = millis.compareTo(other.millis)

    operator fun plus(other: CommonTime): CommonTime = CommonTime(millis + other.millis)

    operator fun minus(other: CommonTime): CommonTime = CommonTime(millis - other.millis)

    /**
     * Whole seconds are truncated, so 1,999 ms gives 1.
     */
    fun toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    companion object {
        val ZERO = CommonTime(0L)

        /**
         * A duration's milliseconds, from the duration as written in milliseconds.
         */
        fun toMillis(duration: Long): Long = duration
    }
}
