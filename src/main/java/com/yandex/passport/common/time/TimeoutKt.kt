/*
 * Runs a suspending block under a coroutine timeout given either as a CommonTime or as hour,
 * minute, second and millisecond parts.
 */
package com.yandex.passport.common.time

import kotlinx.coroutines.CoroutineScope

/**
 * Each part defaults to zero; the parts go through CommonTime.fromComponents into the CommonTime
 * overload below.
 */
suspend fun <T> withTimeoutHms(
    hours: Int = 0,
    minutes: Int = 0,
    seconds: Int = 0,
    millis: Int = 0,
    block: suspend CoroutineScope.() -> T,
) = withTimeout(CommonTime.fromComponents(hours, minutes, seconds, millis), block)

/**
 * kotlinx withTimeout throws TimeoutCancellationException when the milliseconds run out.
 */
suspend fun <T> withTimeout(
    time: CommonTime,
    block: suspend CoroutineScope.() -> T,
) = kotlinx.coroutines.withTimeout(time.toMillis(), block)
