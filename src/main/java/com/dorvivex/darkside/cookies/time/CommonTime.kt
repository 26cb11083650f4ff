/*
 * Holds a duration as one count of milliseconds, and its arithmetic, comparison and formatting all
 * work on that count. The component constructors add their parts, so CommonTime(1, 30) is
 * 3,600,000 + 1,800,000 = 5,400,000 ms. Results can be negative, because difference subtracts
 * without clamping.
 */
package com.dorvivex.darkside.cookies.time

import com.dorvivex.darkside.util.CommonTimeFormatHelper
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

@JvmInline
value class CommonTime(val millis: Long) : Comparable<CommonTime> {

    constructor(hours: Int = 0, minutes: Int = 0, seconds: Int = 0, millis: Int = 0) :
        this(hours.toLong(), minutes.toLong(), seconds.toLong(), millis.toLong())

    constructor(hours: Long = 0, minutes: Long = 0, seconds: Long = 0, millis: Long = 0) : this(
        TimeUnit.HOURS.toMillis(hours) +
            TimeUnit.MINUTES.toMillis(minutes) +
            TimeUnit.SECONDS.toMillis(seconds) +
            TimeUnit.MILLISECONDS.toMillis(millis)
    )

    override operator fun compareTo(other: CommonTime): Int = millis.compareTo(other.millis)

    override fun toString(): String {
        val hours = toHours()
        // Hours are whole minutes divided by 60. So 5,400,000 ms (90 minutes) gives 1 and the
        // HH:mm:ss pattern, while 59 minutes gives 0 and mm:ss.
        return if (hours > 0)
            format("HH:mm:ss")
        else
            format("mm:ss")
    }

    fun difference(other: CommonTime): CommonTime = CommonTime(millis - other.millis)

    fun sum(other: CommonTime): CommonTime = CommonTime(millis + other.millis)

    /**
     * Rounds to the nearest millisecond, so 1,000 ms scaled by 1.5 gives 1,500.
     */
    fun scale(factor: Float): CommonTime = CommonTime((millis.toDouble() * factor).roundToLong())

    fun format(format: String): String = CommonTimeFormatHelper.formatDuration(millis, format, true)

    fun toMillisValue() = TimeUnit.MILLISECONDS.toMillis(millis)

    fun toMinutes() = TimeUnit.MILLISECONDS.toMinutes(millis)

    fun toHours() = toMinutes() / 60

    fun toSeconds() = TimeUnit.MILLISECONDS.toSeconds(millis)

    fun toSecondsInt() = toSeconds().toInt()

    companion object {

        val Zero = CommonTime(0L)
    }
}
