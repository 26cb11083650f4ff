package com.yandex.fintechsdk.core.utils.api.time

/**
 * Seconds, as documents give durations, to whole milliseconds (truncated).
 */
fun Double.toMillis(): Long = (this * 1000).toLong()
