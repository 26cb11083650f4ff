@file:JvmName("CommonTimeKt")

package com.evraro.time

fun commonTime(days: Int = 0, hours: Int = 0, minutes: Int = 0, seconds: Int = 0, millis: Int = 0): CommonTime =
    CommonTime(days, hours, minutes, seconds, millis)

/**
 * A duration from hours, minutes, seconds and milliseconds.
 */
fun c(hours: Int, minutes: Int, seconds: Int, millis: Int): CommonTime =
    CommonTime(0, hours, minutes, seconds, millis)
