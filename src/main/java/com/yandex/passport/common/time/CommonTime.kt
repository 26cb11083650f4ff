/*
 * Represents a duration as a Long millisecond count held in an inline value. Its constructors sum
 * hour, minute, second and millisecond parts. The operators and ordering work on the raw count.
 * Conversions truncate toward zero through TimeUnit. toString hands the formatting to
 * CommonTimeFormatHelper with zero padding turned on.
 */
package com.yandex.passport.common.time

import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

@JvmInline
value class CommonTime(
    val durationMs: Long,
) : Comparable<CommonTime> {

    constructor(
        hours: Int = 0,
        minutes: Int = 0,
        seconds: Int = 0,
        millis: Int = 0,
    ) : this(
        hours = hours.toLong(),
        minutes = minutes.toLong(),
        seconds = seconds.toLong(),
        millis = millis.toLong(),
    )

    /**
     * Parts may be negative or exceed their usual range: hours=1, minutes=90 gives 3600000 +
     * 5400000 = 9000000 ms.
     */
    constructor(
        hours: Long = 0,
        minutes: Long = 0,
        seconds: Long = 0,
        millis: Long = 0,
    ) : this(
        TimeUnit.HOURS.toMillis(hours) +
                TimeUnit.MINUTES.toMillis(minutes) +
                TimeUnit.SECONDS.toMillis(seconds) +
                TimeUnit.MILLISECONDS.toMillis(millis)
    )

    override fun compareTo(other: CommonTime): Int = durationMs.compareTo(other.durationMs)

    fun format(format: String): String =
        CommonTimeFormatHelper.format(durationMs, format, true)

    fun toSecondsInt(): Int = toSeconds().toInt()

    fun toMillis(): Long = TimeUnit.MILLISECONDS.toMillis(durationMs)

    fun toMinutes(): Long = TimeUnit.MILLISECONDS.toMinutes(durationMs)

    /**
     * Derived from whole minutes, so 119 minutes gives 1 hour.
     */
    fun toHours(): Long = toMinutes() / 60

    fun toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(durationMs)

    operator fun minus(other: CommonTime): CommonTime = CommonTime(durationMs - other.durationMs)

    operator fun plus(other: CommonTime): CommonTime = CommonTime(durationMs + other.durationMs)

    /**
     * Rounds to the nearest millisecond, e.g. 1000 ms times 1.5 gives 1500 and 1 ms times 0.5
     * gives 1; a NaN result makes roundToLong throw.
     */
    operator fun times(multiplier: Float): CommonTime = CommonTime((durationMs.toDouble() * multiplier).roundToLong())

    /**
     * Возвращает строку вида "hh:mm:ss", если кол-во часов > 0, и строку вида "mm:ss" в противном случае.
     */
    override fun toString(): String = if (toHours() > 0) {
        // E.g. 3725000 ms: toHours is 1, so this gives 01:02:05.
        format("HH:mm:ss")
    } else {
        // Zero or negative hours land here, e.g. 65000 ms gives 01:05.
        format("mm:ss")
    }

    companion object {
        val zero: CommonTime = CommonTime(0L)

        /**
         * Days are folded into hours first: days=1, hours=2 gives 26 hours, which is 93600000 ms.
         */
        fun fromComponents(
            hours: Int = 0,
            minutes: Int = 0,
            seconds: Int = 0,
            millis: Int = 0,
            days: Int = 0,
        ): CommonTime = CommonTime(
            hours = TimeUnit.DAYS.toHours(days.toLong()) + hours,
            minutes = minutes.toLong(),
            seconds = seconds.toLong(),
            millis = millis.toLong(),
        )

        fun fromComponentsLong(hours: Long, minutes: Long, seconds: Long, millis: Long): CommonTime =
            CommonTime(hours = hours, minutes = minutes, seconds = seconds, millis = millis)
    }
}
