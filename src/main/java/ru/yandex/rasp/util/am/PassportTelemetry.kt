/*
 * Times an action on a monotonic clock, reports the elapsed milliseconds as an analytics event
 * named by the method, logs it and returns the result. If the action throws, nothing is reported
 * and the exception propagates. measureVoid routes no-result actions through the same path.
 */
package ru.yandex.rasp.util.am

import java.util.concurrent.Callable
import kotlin.time.TimeSource
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

object PassportTelemetry {

    @JvmStatic
    @Throws(Exception::class)
    fun <R : Any> measure(method: String, action: Callable<R>): R {
        val start = TimeSource.Monotonic.markNow()
        val result = action.call()
        val duration = start.elapsedNow().inWholeMilliseconds
        AnalyticsUtil.reportInternalEvent(method, mapOf("duration-ms" to duration))
        Timber.d("$method is finished for ${duration}ms")
        return result
    }

    @JvmStatic
    @Throws(Exception::class)
    fun measureVoid(method: String, action: CallableVoid) {
        measure(method, Callable { action.call() })
    }
}
