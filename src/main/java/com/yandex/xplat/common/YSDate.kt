/*
 * Wraps a millisecond timestamp, by default the current time. The year, month and day of month are
 * read from a Calendar in the device's default time zone, built on the first such read.
 */
package com.yandex.xplat.common

import java.util.Calendar

/**
 * A point in time in milliseconds since the epoch; months count from zero.
 */
class YSDate(val timestamp: Long = System.currentTimeMillis()) {
    private val calendar: Calendar by lazy { Calendar.getInstance().apply { timeInMillis = timestamp } }

    fun getFullYear(): Int = calendar.get(Calendar.YEAR)

    fun getMonth(): Int = calendar.get(Calendar.MONTH)

    fun getDate(): Int = calendar.get(Calendar.DAY_OF_MONTH)

    fun getTime(): Long = timestamp

    override fun toString(): String = timestamp.toString()

    companion object {
        @JvmStatic
        fun now(): Long = System.currentTimeMillis()
    }
}

fun Long.toLong(): Long = this
